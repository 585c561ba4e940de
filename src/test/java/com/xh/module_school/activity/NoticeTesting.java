package com.xh.module_school.activity;

import android.view.View;

import com.xh.module.base.repository.DataRepository;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.robolectric.android.controller.ActivityController;

/** What the notice, mail and showcase tests share: signing in as a seeded user, finding a row by its text. */
public final class NoticeTesting {

    private NoticeTesting() {
    }

    /** Signs in and starts the main screen, which loads the user's school; the caller destroys it. */
    public static ActivityController<MainActivity> signIn(String userName, String password) {
        DataRepository.school = null;
        ActivityController<MainActivity> main = AppTestSupport.startMain(userName, password);
        AppTestSupport.idleUntil(() -> DataRepository.school != null);
        return main;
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
