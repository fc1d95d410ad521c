/*
 * Compares tickets as text, day first and boarding time second, for sorting a ticket list.
 */
package com.rensavex.buscustomerapp.utils;

import com.rensavex.buscustomerapp.model.bean.MyTicketBean;

import java.util.Comparator;

/**
 * Orders single tickets by bus day (yyyy-MM-dd), then boarding time (HH:mm): the next trip first.
 */
public class SortComparator implements Comparator<MyTicketBean> {

    @Override
    public int compare(MyTicketBean a, MyTicketBean b) {
        // Text order matches time order only while both fields keep their fixed zero-padded forms,
        // so "09:30" sorts before "10:05". String.valueOf turns a null field into "null", which
        // sorts after digits instead of throwing.
        int day = String.valueOf(a.getBusTime()).compareTo(String.valueOf(b.getBusTime()));
        return day != 0 ? day : String.valueOf(a.getMyStartTime()).compareTo(String.valueOf(b.getMyStartTime()));
    }
}
