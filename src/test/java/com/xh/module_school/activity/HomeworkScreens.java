package com.xh.module_school.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.request.HomeWorkFinishInfo;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** What the homework screens' tests share: signing in as a seeded user, clicking shown texts, asking the server. */
final class HomeworkScreens {

    private HomeworkScreens() {
    }

    /** Signs in as the login screen does: the user and its first role. */
    static UserBase signIn(String userName, String password) {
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

    /** Whether the screen shows a text that holds part. */
    static boolean shows(View root, String part) {
        for (String text : AppTestSupport.texts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the clickable view that shows text under root. */
    static void click(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue("nothing clickable shows " + text, view != null && view.performClick());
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

    /** The answer of a facade call, once it has arrived. */
    static <T> SimpleResponse<T> await(Consumer<ResponseCallback<SimpleResponse<T>>> call) {
        List<SimpleResponse<T>> answer = new ArrayList<>();
        call.accept(new ResponseCallback<SimpleResponse<T>>() {
            @Override
            public void onSuccess(SimpleResponse<T> response) {
                answer.add(response);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError("call failed", throwable);
            }
        });
        AppTestSupport.idleUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** The server's stored answer of a student to a homework: one entry per attachment. */
    static List<HomeWorkFinishInfo> answer(long studentId, long workId) {
        return HomeworkScreens.<List<HomeWorkFinishInfo>>await(cb -> SchoolApiClient.getInstance()
                .getHomeWorkFinishInfo(studentId, workId, cb)).getData();
    }
}
