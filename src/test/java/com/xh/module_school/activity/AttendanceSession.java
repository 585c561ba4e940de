package com.xh.module_school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.lang.reflect.Type;

/** What the attendance tests share: values as the other screens leave them, a host for routed fragments. */
public final class AttendanceSession {

    private AttendanceSession() {
    }

    /** A value as the app's other screens leave it in DataRepository (from the server's JSON). */
    public static <T> T fromJson(String json, Type type) {
        return new Gson().fromJson(json, type);
    }

    /** Hosts a routed fragment as the screens that show it do. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
