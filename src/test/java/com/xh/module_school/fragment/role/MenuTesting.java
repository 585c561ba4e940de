package com.xh.module_school.fragment.role;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.xh.module_school.activity.index.GridActivity;
import com.xh.module_school.activity.schoolmaster_checkclass.ActivityScholMastChekClass;
import com.xh.school.AppTestSupport;
import com.xh.school.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/** What the menus' tests share: the school tab of a signed-in user, the parent's grid tiles, and the screen a tile opened. */
public final class MenuTesting {

    private MenuTesting() {
    }

    /** Signs in as the user (signInOnMain) and waits until the school tab shows text (a tile of a menu). */
    public static View schoolTab(String userName, String password, String text) {
        ActivityController<MainActivity> main = AppTestSupport.signInOnMain(userName, password);
        View root = main.get().getWindow().getDecorView();
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains(text));
        return root;
    }

    /**
     * Signs the parent in on the main screen, opens the feature grid from the home's 师资 icon, finds
     * the tile by the grid's search and taps it (the grid is closed by AppTestSupport.close()).
     */
    public static void parentTile(String name) {
        ActivityController<MainActivity> main = AppTestSupport.signInOnMain("parent", "parent123");
        AppTestSupport.click(main.get().getWindow().getDecorView(), "师资");
        GridActivity grid = AppTestSupport.startNext(GridActivity.class);
        // the home's answers go to its fragments: let them come before the main screen is destroyed
        AppTestSupport.idleUntilAnswered();
        main.pause().stop().destroy();
        View tiles = grid.findViewById(com.xh.module_school.R.id.recyclerView);
        AppTestSupport.waitFor(tiles, "家校互动");
        EditText search = grid.findViewById(com.xh.module_school.R.id.search_edit);
        search.setText(name);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(tiles, name);
        AppTestSupport.click(tiles, name);
    }

    /** Taps the grid cell that shows text (a GridView's own item click). */
    public static void clickGridItem(View root, String text) {
        GridView grid = findGrid(root, text);
        assertNotNull("no grid shows " + text, grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppTestSupport.texts(grid.getChildAt(i)).contains(text)) {
                grid.performItemClick(grid.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
    }

    private static GridView findGrid(View view, String text) {
        if (view instanceof GridView && view.isShown() && AppTestSupport.texts(view).contains(text)) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The class name of the screen started last, waiting for it. */
    public static String opened() {
        AppTestSupport.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    /**
     * Signs the headmaster in on the main screen, taps the menu's 班级 tile once the menu's own loads
     * (the school's grades among them) are answered, and shows the page at index of the class screen
     * that it opens (作业, 课表, 老师).
     */
    public static Fragment headmasterClassPage(int index) {
        View tab = schoolTab("headmaster", "master123", "班级");
        AppTestSupport.idleUntilAnswered();
        AppTestSupport.click(tab, "班级");
        ActivityScholMastChekClass screen = AppTestSupport.startNext(ActivityScholMastChekClass.class);
        screen.vp.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) screen.vp.getAdapter().instantiateItem(screen.vp, index);
    }
}
