/*
 * Robolectric test of the fitness sign-up form, run signed in as a parent against a server started
 * per test. The test first checks that signing up without a school is refused. It then fills each
 * field by opening that field's picker dialog and clicking an entry, and finally submits. The
 * choose helper finds entries by scanning the dialog's view tree for non-empty texts, and collect
 * performs that scan.
 */
package com.xh.module_school.activity.fitness;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.xh.module_school.R;
import com.xh.school.AppTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import school.server.SchoolServer;

/** Signing up for a fitness item: school, item, date, time and people. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer(0);
        AppTestSupport.signIn("parent", "parent123");
    }

    @After
    public void tearDown() {
        AppTestSupport.close();
        SchoolServer.stop();
    }

    @Test
    public void signUpNeedsASchool_thenTheChosenItemIsSignedUp() {
        SignUpActivity signUp = AppTestSupport.start(SignUpActivity.class, null);
        // The school list loads asynchronously, so the test waits until it is non-empty before
        // comparing it.
        AppTestSupport.idleUntil(() -> !signUp.getSchoolItems().isEmpty());
        assertEquals(List.of("第一实验小学"), signUp.getSchoolItems());
        signUp.findViewById(R.id.signUpBtn).performClick();
        // Submitting before any school is picked shows the school prompt instead of sending
        // anything.
        assertEquals("请先选择学校", AppTestSupport.dialogText());

        View root = signUp.getWindow().getDecorView();
        choose(root, R.id.schoolNameTv, "第一实验小学");
        // The school's capacity text appears only after that school's items have loaded, and only
        // then can an item be picked.
        AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains("50人"));
        choose(root, R.id.projectTypeTv, "篮球");
        // The date is given as null because today's label varies, so the first offered date is
        // taken.
        choose(root, R.id.dateTv, null);
        choose(root, R.id.appointmentTimeTv, "上午");
        choose(root, R.id.joinNumberTv, "2人");
        signUp.findViewById(R.id.signUpBtn).performClick();
        AppTestSupport.idleUntil(() -> AppTestSupport.dialogText().contains("报名成功"));
    }

    /** Opens field's list and picks item (null = the first offered). */
    private static void choose(View root, int field, String item) {
        root.findViewById(field).performClick();
        // Idling the looper lets the picker dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<TextView> items = new ArrayList<>();
        collect(dialog, items);
        for (TextView t : items) {
            // With a null item the entry at index 1 is taken, which is the second non-empty text
            // found in the dialog.
            if (item == null ? items.indexOf(t) == 1 : item.equals(t.getText().toString())) {
                String picked = t.getText().toString();
                View v = t;
                // The text view itself may not handle clicks, so the loop climbs to the nearest
                // clickable ancestor, such as the list row.
                while (!v.isClickable()) {
                    v = (View) v.getParent();
                }
                v.performClick();
                // Returns only once the picked text is shown on the form, so the next field sees
                // the updated state.
                AppTestSupport.idleUntil(() -> AppTestSupport.texts(root).contains(picked));
                return;
            }
        }
        // Reached when no text in the dialog matched, which fails the test naming the missing
        // entry.
        throw new AssertionError("no " + item + " offered");
    }

    private static void collect(View view, List<TextView> out) {
        // Only texts with content are kept, which skips empty labels. Buttons and edit fields are
        // TextViews and count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add((TextView) view);
        }
        // Depth-first, so entries come out in layout order, which the index rule in choose relies
        // on.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
