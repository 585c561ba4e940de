package com.xh.module_school.activity;

import android.view.View;

import com.xh.school.AppTestSupport;

/** What the notice, mail and showcase tests share: finding a row by its text once it shows. */
public final class NoticeTesting {

    private NoticeTesting() {
    }

    /** The clickable view (a list row, a button) that shows text under root, once it shows. */
    public static View row(View root, String text) {
        AppTestSupport.waitFor(root, text);
        return AppTestSupport.clickable(root, text);
    }

    public static void click(View root, String text) {
        AppTestSupport.tap(row(root, text));
    }
}
