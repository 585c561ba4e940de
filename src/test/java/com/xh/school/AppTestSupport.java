package com.xh.school;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.entity.UserBase;
import com.xh.module.base.net.HttpHelper;
import com.xh.module.base.repository.DataRepository;
import com.xh.school.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import school.server.SchoolServer;

/** What the tests share: the in-process server, signing in, starting screens, waiting for HTTP, reading and clicking screens. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the school server on port (0 = a free one) and points the app at it; a clean session. */
    public static int startServer(int port) throws IOException {
        // the answers that an earlier test left out are handled before this session begins
        idleUntilAnswered();
        int bound = SchoolServer.start(port);
        HttpHelper.setBaseUrl("http://127.0.0.1:" + bound + "/");
        HttpHelper.setToken(null);
        DataRepository.userInfo = null;
        DataRepository.role = null;
        DataRepository.roleSelection = null;
        DataRepository.token = null;
        // an upload token is the server's own: one from an earlier server is refused
        DataRepository.qiniuToken = null;
        return bound;
    }

    /** Signs in on the login screen as the user does, then starts the main screen that it opens, on its tabs. */
    public static ActivityController<MainActivity> startMain(String userName, String password) {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.edt_mobile)).setText(userName);
        ((EditText) login.get().findViewById(R.id.edt_pwd)).setText(password);
        // what an earlier session started (a permission request, a screen) is not this sign-in's
        while (shadowOf(login.get()).getNextStartedActivity() != null) {
            // dropped
        }
        login.get().findViewById(R.id.bt_login).performClick();
        idleUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent opened = shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop().destroy();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, opened).create();
        ViewPager pager = controller.get().findViewById(R.id.vp);
        // The tabs are built twice: when the school comes, and again when the role that the main
        // screen posts 100 ms after its start comes back to it. Wait for both, and for the shown
        // tab's page, which the pager makes in a layout pass (a frame, which waits while the main
        // screen's calls are out), so a test starts on tabs that stay and can read the shown tab.
        int[] builds = new int[1];
        pager.addOnAdapterChangeListener((vp, before, after) -> builds[0]++);
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idleUntil(() -> builds[0] == 2 && pager.getAdapter().getCount() > 0 && pager.getChildCount() > 0);
        return controller;
    }

    /**
     * Signs in on the main screen (startMain) and waits for what the program loads there: the
     * school, a role's class, a teaching role's courses and a parent's children; the caller destroys it.
     */
    public static ActivityController<MainActivity> signInOnMain(String userName, String password) {
        DataRepository.school = null;
        DataRepository.studentList = null;
        DataRepository.clas = null;
        DataRepository.courseClassMap = null;
        DataRepository.grades = new ArrayList<>();
        ActivityController<MainActivity> main = startMain(userName, password);
        idleUntil(() -> DataRepository.school != null
                && (DataRepository.role.getCla_id() == null || DataRepository.clas != null)
                && (DataRepository.role.getId() != 1 && DataRepository.role.getId() != 2 || DataRepository.courseClassMap != null)
                && (DataRepository.role.getId() != 3 || DataRepository.studentList != null));
        return main;
    }

    /**
     * Runs the paused main looper until condition holds (HTTP answers arrive on it), its clock going
     * on a frame at a time so that layout passes run, but not while the app's calls are out (as on a
     * fast network, a screen's delayed posts come after the answers it asked for first) unless calls
     * have been out for 10 s on end (a loaded machine can take seconds to answer), so a hung or
     * ever-calling screen does not stop the clock; 20 s at most.
     */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        long quiet = System.currentTimeMillis();
        Dispatcher calls = calls();
        while (true) {
            long now = System.currentTimeMillis();
            boolean out = calls.runningCallsCount() + calls.queuedCallsCount() > 0;
            if (!out) {
                quiet = now;
            }
            if (out && now - quiet < 10_000) {
                idleHeld();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                List<String> paths = new ArrayList<>();
                calls.runningCalls().forEach(call -> paths.add(call.request().url().encodedPath()));
                fail("timed out waiting on the main looper; calls out: " + paths);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /**
     * Runs the main looper's due tasks but no frame: a frame that a running animation (a loading
     * spinner) asks for moves the looper clock on, and the screen's delayed posts with it.
     */
    private static void idleHeld() {
        holdingFrames(true, () -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Runs work with the frames held if hold (they wait for the looper clock, which they do not move). */
    private static void holdingFrames(boolean hold, Runnable work) {
        ShadowChoreographer.setPaused(hold);
        try {
            work.run();
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    /**
     * Waits until every call that the app has made is answered, its answer handled and shown: the
     * last answer can come after the wait's last frame, so a frame lays out what it changed.
     */
    public static void idleUntilAnswered() {
        Dispatcher calls = calls();
        idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** The dispatcher of the app's HTTP calls. */
    private static Dispatcher calls() {
        try {
            Field client = HttpHelper.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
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

    /**
     * Signs a seeded user in as signInOnMain does, waits for the main screen's loads and stops it,
     * as a screen opened on top does; close() destroys it.
     */
    public static UserBase signIn(String userName, String password) {
        signOut();
        signedIn = signInOnMain(userName, password);
        idleUntilAnswered();
        signedIn.pause().stop();
        return DataRepository.userInfo;
    }

    /** The main screen that signIn left stopped, if any. */
    private static ActivityController<MainActivity> signedIn;

    /** Destroys the main screen that signIn left, once. */
    private static void signOut() {
        ActivityController<MainActivity> main = signedIn;
        signedIn = null;
        if (main != null) {
            main.destroy();
        }
    }

    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Creates and shows screen (with intent, if any), to be closed by close(). */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).create();
        // the answers to the calls that the screen made on its creation come before its first
        // frames, as on a fast network
        Dispatcher calls = calls();
        boolean out = calls.runningCallsCount() + calls.queuedCallsCount() > 0;
        holdingFrames(out, () -> controller.start().postCreate(null).resume().visible().topActivityResumed(true));
        if (out) {
            idleUntilAnswered();
        }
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
        signOut();
        DataRepository.school = null;
        DataRepository.studentList = null;
        DataRepository.clas = null;
        DataRepository.courseClassMap = null;
        DataRepository.appointment = null;
        enableClicks();
    }

    /**
     * ButterKnife turns its click handling back on by a post that a closed screen or a reset test
     * looper never runs: turn it on, so the next click is taken.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Makes one facade call and waits for its answer (as the screens get it). */
    public static <T> T await(Consumer<ResponseCallback<T>> call) {
        List<T> answer = new ArrayList<>();
        call.accept(into(answer));
        idleUntil(() -> !answer.isEmpty());
        return answer.get(0);
    }

    /** Waits until root shows text. */
    public static void waitFor(View root, String text) {
        idleUntil(() -> texts(root).contains(text));
    }

    /** Waits until the screen shows text. */
    public static void waitFor(Activity screen, String text) {
        waitFor(screen.getWindow().getDecorView(), text);
    }

    /** Sets day in the date picker that shows and confirms it, as the user does. */
    public static void pickDate(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the latest dialog shows a text that holds part. */
    public static void waitForDialog(String part) {
        idleUntil(() -> dialogText().contains(part));
    }

    /** Whether root shows a text that holds part. */
    public static boolean shows(View root, String part) {
        return texts(root).stream().anyMatch(text -> text.contains(part));
    }

    /** Clicks view (ButterKnife's handlers included) and runs what the click posted. */
    public static void tap(View view) {
        enableClicks();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> ResponseCallback<T> into(List<T> answers) {
        return new ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                answers.add(response);
            }

            @Override
            public void onError(Throwable throwable) {
                throw new AssertionError("call failed", throwable);
            }
        };
    }

    /** Clicks the clickable view (the view or a parent) that shows text under root. */
    public static void click(View root, String text) {
        tap(clickable(root, text));
    }

    /** The clickable view (the view or a parent: a list row, a button) that shows text under root. */
    public static View clickable(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            fail("nothing clickable shows " + text + " in " + texts(root));
        }
        return view;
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

    /** The window of the latest dialog (a QMUI dialog, a picker). */
    public static View latestDialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Swipes row position of list left to its end, as the list's ItemTouchHelper sees it. */
    public static void swipeLeft(RecyclerView list, int position) throws ReflectiveOperationException {
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
                callback.setAccessible(true);
                ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i)))
                        .onSwiped(list.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("the list has no swipe");
    }

    /** Creates and shows the next screen that the app started, from the app's intent (screen: the class it must name), to be closed by close(). */
    public static <T extends Activity> T startNext(Class<T> screen) {
        // a permission request names no screen: pass it by
        idleUntil(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && (next.getComponent() != null || shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            fail("the app started " + intent.getComponent().getClassName() + ", not " + screen.getName());
        }
        return start(screen, intent);
    }
}
