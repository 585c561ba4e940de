package com.xh.module_school.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import org.robolectric.Robolectric;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/** The attendance tests' session: a seeded user signed in as the login screen does, and what the menus load first. */
public final class AttendanceSession {

    private AttendanceSession() {
    }

    /** Signs in (user and first role in DataRepository, as the login screen leaves them). */
    public static UserBase signIn(String userName, String password) {
        List<UserBase> user = new ArrayList<>();
        FriendService.getInstance().login(userName, password, 1, new ResponseCallback<SimpleResponse<UserBase>>() {
            @Override
            public void onSuccess(SimpleResponse<UserBase> response) {
                user.add(response.getData());
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError("login failed", throwable);
            }
        });
        AppTestSupport.idleUntil(() -> !user.isEmpty());
        DataRepository.userInfo = user.get(0);
        DataRepository.role = user.get(0).getRoles().get(0);
        return user.get(0);
    }

    /** The parent's children, as the parent's home tab loads them. */
    public static void loadChildren() {
        DataRepository.studentList = null;
        SchoolApiClient.getInstance().queryStudentsByParentId(DataRepository.userInfo.getUid(),
                new ResponseCallback<SimpleResponse<List<StudentQueryByParentIdRequest>>>() {
                    @Override
                    public void onSuccess(SimpleResponse<List<StudentQueryByParentIdRequest>> response) {
                        List<StudentQueryByParentIdRequest.StudentBean> students = new ArrayList<>();
                        for (StudentQueryByParentIdRequest link : response.getData()) {
                            students.add(link.getStudent());
                        }
                        DataRepository.studentList = students;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throw new AssertionError(throwable);
                    }
                });
        AppTestSupport.idleUntil(() -> DataRepository.studentList != null);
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

    /** Waits until text shows under root. */
    public static void waitFor(View root, String text) {
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains(text));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the clickable view (or its clickable parent) that holds text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
