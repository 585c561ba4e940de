package com.xh.module_school.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains(text));
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertNotNull("nothing clickable shows " + text, view);
        return view;
    }

    public static void click(View root, String text) {
        tap(row(root, text));
    }

    /** Clicks view and runs what the click posted (ButterKnife's click debouncing re-enables clicks so). */
    public static void tap(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
