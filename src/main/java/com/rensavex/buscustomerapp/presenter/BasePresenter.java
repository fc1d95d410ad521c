/*
 * Declares onDestroy, the one teardown call an implementing presenter must supply.
 */
package com.rensavex.buscustomerapp.presenter;

public interface BasePresenter {
    void onDestroy();
}
