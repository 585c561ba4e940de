package com.xh.school;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.SharedPreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import school.server.SchoolServer;

/** What the start and login tests share: the in-process server, waiting for HTTP, reading screens. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the school server on port (0 = a free one) and points the app at it; a clean session. */
    public static int startServer(int port) throws IOException {
        int bound = SchoolServer.start(port);
        HttpHelper.setBaseUrl("http://127.0.0.1:" + bound + "/");
        HttpHelper.setToken(null);
        DataRepository.userInfo = null;
        DataRepository.role = null;
        DataRepository.roleSelection = null;
        DataRepository.token = null;
        return bound;
    }

    /** Logs in as the login screen does (user and first role saved), then starts the main screen on its tabs. */
    public static ActivityController<MainActivity> startMain(String userName, String password) {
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
        idleUntil(() -> !user.isEmpty());
        DataRepository.userInfo = user.get(0);
        DataRepository.role = user.get(0).getRoles().get(0);
        SharedPreferencesUtil.saveLogin(RuntimeEnvironment.getApplication(), user.get(0));
        SharedPreferencesUtil.saveRole(RuntimeEnvironment.getApplication(), DataRepository.role);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.vp);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return controller;
    }

    /** Runs the paused main looper until condition holds (HTTP answers arrive on it); 10 s at most. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** The texts of the shown TextViews (buttons and edits too) under root, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of the latest dialog while it shows, else "". */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return String.join(" ", texts(dialog.getWindow().getDecorView()));
    }
}
