package com.xh.module_school;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.School;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Signs a seeded user in as the login and the home tab do, without starting the main screen: the
 * user and first role, the school, a parent's children and a teacher's class.
 */
public final class SchoolSession {

    private SchoolSession() {
    }

    public static UserBase signIn(String userName, String password) {
        List<Object> got = new ArrayList<>();
        FriendService.getInstance().login(userName, password, 1, new Answer<>(got));
        AppTestSupport.idleUntil(() -> !got.isEmpty());
        UserBase user = ((SimpleResponse<UserBase>) got.remove(0)).getData();
        DataRepository.userInfo = user;
        DataRepository.role = user.getRoles().get(0);

        SchoolApiClient.getInstance().getSchoolInfo(DataRepository.role.getSchool_id(), new Answer<>(got));
        AppTestSupport.idleUntil(() -> !got.isEmpty());
        DataRepository.school = ((SimpleResponse<School>) got.remove(0)).getData();
        DataRepository.schools = new ArrayList<>(List.of(DataRepository.school));

        DataRepository.studentList = null;
        if (DataRepository.role.getId() == 3) {
            SchoolApiClient.getInstance().queryStudentsByParentId(user.getUid(), new Answer<>(got));
            AppTestSupport.idleUntil(() -> !got.isEmpty());
            DataRepository.studentList = new ArrayList<>();
            for (StudentQueryByParentIdRequest s : ((SimpleResponse<List<StudentQueryByParentIdRequest>>) got.remove(0)).getData()) {
                DataRepository.studentList.add(s.getStudent());
            }
        }
        String classId = DataRepository.role.getCla_id();
        DataRepository.clas = classId == null ? null
                : new Gson().fromJson("{\"id\": " + classId + ", \"name\": \"一年级(1)班\", \"gradeName\": \"一年级\"}", Clas.class);
        DataRepository.courseClassMap = null;
        return user;
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Creates and shows screen (with intent, if any), to be closed by close(). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Destroys the started screens (so none stays subscribed to the app's events) and signs out. */
    public static void close() {
        for (int i = started.size() - 1; i >= 0; i--) {
            try {
                started.get(i).pause().stop().destroy();
            } catch (RuntimeException | AssertionError ignored) {
                // a screen that already finished
            }
        }
        started.clear();
        DataRepository.school = null;
        DataRepository.schools = new ArrayList<>();
        DataRepository.studentList = null;
        DataRepository.clas = null;
        DataRepository.appointment = null;
        // ButterKnife turns its click handling back on by a post to a view that a closed screen
        // no longer shows: turn it on here, so the next test's clicks are taken
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes one facade call and waits for its answer (as the screens get it). */
    public static <T> T await(Consumer<ResponseCallback<T>> call) {
        List<Object> got = new ArrayList<>();
        call.accept(new Answer<>(got));
        AppTestSupport.idleUntil(() -> !got.isEmpty());
        return (T) got.get(0);
    }

    /** Clicks the clickable view that shows text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null || !view.performClick()) {
            throw new AssertionError("nothing clickable shows " + text + " in " + AppTestSupport.texts(root));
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
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until root shows text. */
    public static void waitFor(View root, String text) {
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains(text));
    }

    private static class Answer<T> extends ResponseCallback<T> {
        private final List<Object> got;

        Answer(List<Object> got) {
            this.got = got;
        }

        @Override
        public void onSuccess(T response) {
            got.add(response);
        }

        @Override
        public void onError(Throwable throwable) {
            throw new AssertionError(throwable);
        }
    }
}
