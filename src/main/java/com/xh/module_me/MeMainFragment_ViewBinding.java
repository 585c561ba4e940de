/*
 * Wires the views of a fragment's layout to its fields and click handlers, and later undoes that
 * wiring. The constructor looks up each view by id, assigns typed references into the fragment,
 * and installs a debouncing click listener per clickable view that calls one fragment method. The
 * clickable views are kept in fields here so unbind can remove their listeners and drop every
 * reference. unbind may run only once after construction; a second call throws.
 */
package com.xh.module_me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeMainFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private MeMainFragment target;
    /**
     * Clickable views held only so unbind can clear their listeners.
     */
    private View view2;
    private View studentView;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;

    /**
     * Must run on the UI thread, with source being the fragment's inflated root view; a missing
     * required view throws during construction, leaving bindings partly assigned.
     */
    @UiThread
    public MeMainFragment_ViewBinding(final MeMainFragment target, View source) {
        this.target = target;

        // Finds the view by id and casts it to the given class; the quoted description appears
        // only in the error raised when the view is absent or of another type.
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
        target.circleImageView = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'circleImageView'", CircleImageView.class);
        target.jobTv = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'jobTv'", TextView.class);
        target.roleTv = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'roleTv'", TextView.class);
        // Views that are both a field and a click target are found once as a plain View, kept for
        // unbind, then cast for the field.
        view2 = Utils.findRequiredView(source, R.id.ll_friends, "field 'll_friends' and method 'onFriendsClick'");
        target.ll_friends = Utils.castView(view2, R.id.ll_friends, "field 'll_friends'", LinearLayout.class);
        // The debouncing listener drops clicks that arrive too soon after an earlier one, so rapid
        // taps call onFriendsClick once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFriendsClick();
            }
        });
        // Found into a local and then copied to studentView, which is the reference unbind uses
        // for this view.
        View view3 = Utils.findRequiredView(source, R.id.ll_student, "field 'll_student' and method 'onStudentInfoClick'");
        target.ll_student = Utils.castView(view3, R.id.ll_student, "field 'll_student'", LinearLayout.class);
        studentView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStudentInfoClick();
            }
        });
        view4 = Utils.findRequiredView(source, R.id.studentLayout, "field 'studentLayout' and method 'onShowStudentChoiceDialog'");
        target.studentLayout = Utils.castView(view4, R.id.studentLayout, "field 'studentLayout'", LinearLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowStudentChoiceDialog();
            }
        });
        view5 = Utils.findRequiredView(source, R.id.roleLayout, "field 'roleLayout' and method 'onSwitchRoleClick'");
        target.roleLayout = Utils.castView(view5, R.id.roleLayout, "field 'roleLayout'", LinearLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSwitchRoleClick();
            }
        });
        view6 = Utils.findRequiredView(source, R.id.ll_class, "field 'll_class' and method 'onClassClick'");
        target.ll_class = Utils.castView(view6, R.id.ll_class, "field 'll_class'", LinearLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClassClick();
            }
        });
        // Only a field binding with no listener, so unbind just nulls it and keeps no view
        // reference for it.
        target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
        // From here on views have click handlers but no fragment field; the description names only
        // the method.
        view7 = Utils.findRequiredView(source, R.id.ll_setting, "method 'onSettingClick'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSettingClick();
            }
        });
        // The click calls the fragment method named TestRegisterBtn, which shares its name with
        // the view id.
        view8 = Utils.findRequiredView(source, R.id.TestRegisterBtn, "method 'TestRegisterBtn'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.TestRegisterBtn();
            }
        });
        view9 = Utils.findRequiredView(source, R.id.ll_about, "method 'onAboutClick'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAboutClick();
            }
        });
        view10 = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onFeedbackClick'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFeedbackClick();
            }
        });
        view11 = Utils.findRequiredView(source, R.id.ll_user, "method 'onAccountSettingClick'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAccountSettingClick();
            }
        });
        view12 = Utils.findRequiredView(source, R.id.ll_pay_layout, "method 'onPayClick'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayClick();
            }
        });
    }

    /**
     * Subclasses overriding this must call super so the fields and listeners below are still
     * cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        MeMainFragment target = this.target;
        // Detects a second unbind, or one after target was cleared, through the nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears each bound fragment field so the fragment holds no views after unbind.
        target.nameTv = null;
        target.circleImageView = null;
        target.jobTv = null;
        target.roleTv = null;
        target.ll_friends = null;
        target.ll_student = null;
        target.studentLayout = null;
        target.roleLayout = null;
        target.ll_class = null;
        target.llCode = null;

        // Each listener's inner class captures the fragment, so removing listeners stops the views
        // from reaching it.
        view2.setOnClickListener(null);
        view2 = null;
        studentView.setOnClickListener(null);
        studentView = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
    }
}
