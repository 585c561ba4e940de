package com.xh.module_school.activity.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.Clas;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest;
import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.FriendService;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import school.server.SchoolServer;
import school.server.Store;

/** What the pay screens' tests share: signing in, the server's rows, clicking rows, the page side of the web bridge. */
public final class PayTestSupport {

    private PayTestSupport() {
    }

    /** Signs in as the login does (first role), with the parent's child and the class teacher's class as the start loads them. */
    public static void signIn(String userName, String password) {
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
        Gson gson = new Gson();
        DataRepository.studentList = gson.fromJson("[{\"id\":4001,\"name\":\"周小明\",\"clasId\":2001,\"schoolId\":1001}]",
                new TypeToken<List<StudentQueryByParentIdRequest.StudentBean>>() {}.getType());
        DataRepository.clas = gson.fromJson("{\"id\":2001,\"name\":\"一年级(1)班\",\"gradeName\":\"一年级\",\"schoolId\":1001}", Clas.class);
        DataRepository.courseClassMap = null;
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the screen shows text. */
    public static void waitFor(Activity screen, String text) {
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** Clicks the list row (or the clickable view) that shows text under root. */
    public static void click(View root, String text) {
        View view = find(root, text);
        while (!(view.getParent() instanceof RecyclerView) && !view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()) && view.isShown()) {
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

    /** The screen that screen started last. */
    public static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Copies of the server's rows of table whose field is value (all rows when field is null). */
    public static List<JsonObject> rows(String table, String field, String value) throws Exception {
        Method storeOf = SchoolServer.class.getDeclaredMethod("store");
        storeOf.setAccessible(true);
        Store store = (Store) storeOf.invoke(null);
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonElement e : store.table(table)) {
                JsonObject row = e.getAsJsonObject();
                if (field == null || row.get(field).getAsString().equals(value)) {
                    rows.add(row.deepCopy());
                }
            }
        }
        return rows;
    }

    /** Waits until the server has a payment of the order, started and not paid, and answers it. */
    public static JsonObject startedPayment(String orderId) throws Exception {
        AppTestSupport.idleUntil(() -> {
            try {
                return !rows("payments", "orderId", orderId).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // the payment service's answer (not paid) arrives on the main looper
        shadowOf(Looper.getMainLooper()).idle();
        return rows("payments", "orderId", orderId).get(0);
    }

    /** The page calls the app's bridge handler name with data, as WebViewJavascriptBridge.callHandler does. */
    public static void pageCalls(WebView webView, String name, String data) throws Exception {
        Object pageSide = shadowOf(webView).getJavascriptInterface("__jsBridge");
        Method send = pageSide.getClass().getMethod("send", String.class, String.class, int.class);
        send.setAccessible(true);
        send.invoke(pageSide, name, data, 7);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
