package com.xh.module_school.activity.restaurant;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.module.base.repository.DataRepository;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the restaurant screens' tests share: signing in on the main screen, clicking a text. */
public final class RestaurantSupport {

    private RestaurantSupport() {
    }

    /** Signs in as the user on the main screen and waits for the school it loads. */
    public static ActivityController<MainActivity> signIn(String userName, String password) {
        DataRepository.school = null;
        DataRepository.studentList = null;
        ActivityController<MainActivity> main = AppTestSupport.startMain(userName, password);
        AppTestSupport.idleUntil(() -> DataRepository.school != null);
        return main;
    }

    /** Clicks the shown view whose text is text under root; fails when there is none. */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppTestSupport.texts(root));
        }
        view.performClick();
    }

    /** Clicks the list row (the nearest clickable parent) that shows text under root. */
    public static void clickRow(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + AppTestSupport.texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Clicks text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.getWindow().getDecorView(), text);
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
