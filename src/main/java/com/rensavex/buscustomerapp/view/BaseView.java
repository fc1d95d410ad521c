package com.rensavex.buscustomerapp.view;

/**
 * 类名称：BaseView<br>
 * 类描述：view基类<br>
 */

public interface BaseView {
}
