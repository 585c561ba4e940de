package com.xh.module_me;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.module.base.utils.SharedPreferencesUtil;
import com.xh.school.AppTestSupport;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the me tab's tests share: signing in as a seeded user, starting a screen, finding and tapping texts. */
public final class MeTests {

    private MeTests() {
    }

    /** Signs in as the login screen does (user and first role); a parent's children are loaded as the home does. */
    public static void signIn(String userName, String password) throws Exception {
        AppTestSupport.startServer(0);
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
        SharedPreferencesUtil.saveLogin(RuntimeEnvironment.getApplication(), user.get(0));
        SharedPreferencesUtil.saveRole(RuntimeEnvironment.getApplication(), DataRepository.role);
        DataRepository.studentList = null;
        if (DataRepository.role.getId() == 3) {
            SchoolApiClient.getInstance().queryStudentsByParentId(user.get(0).getUid(),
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
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        enableClicks();
        intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks a view (ButterKnife's handlers included). */
    public static void click(View view) {
        enableClicks();
        assertTrue(view.performClick());
    }

    /** Waits until the screen shows text. */
    public static void waitFor(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        until(() -> String.join("|", AppTestSupport.texts(root)).contains(text));
    }

    /** Waits until the latest dialog shows text. */
    public static void waitForDialog(String text) {
        until(() -> AppTestSupport.dialogText().contains(text));
    }

    /**
     * Runs the main looper, its clock going on in 20 ms steps (so layout frames run), until
     * condition holds; 10 s at most.
     */
    public static void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** Taps the clickable view that holds the shown text in the latest dialog. */
    public static void tapInDialog(String text) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Taps the clickable view that holds the shown text under root. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        enableClicks();
        assertTrue("nothing clickable shows " + text, view != null && view.performClick());
    }

    /**
     * ButterKnife's click handlers let one click through until the main looper runs its re-enable
     * task; a test's looper is reset before that task runs, so each test enables clicks again.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
