/*
 * Connects PerfectInfoDetailActivity's fields to the views of its layout and forwards view clicks
 * to the activity's handler methods. ButterKnife.bind in the activity builds this class from the
 * window's decor view. Each required lookup throws, stopping the binding, if the id is missing or
 * the view has another type. The six radio buttons and tvTrue get DebouncingOnClickListener
 * wrappers that call the matching handlers such as onRbBecomeClick and onCheckBox, and each of
 * those views is also kept in one of view2 to view8. unbind nulls the fields and removes exactly
 * those listeners, and may run only once.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class PerfectInfoDetailActivity_ViewBinding implements Unbinder {
    private PerfectInfoDetailActivity target;

    /**
     * view2 to view8 hold the seven views that were given click listeners, so unbind can detach
     * them after the fields on target have been cleared.
     */
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;

    @UiThread
    public PerfectInfoDetailActivity_ViewBinding(PerfectInfoDetailActivity target) {
        // With no explicit root, the lookups search the activity's whole decor view, so an id
        // anywhere in the window can match.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PerfectInfoDetailActivity_ViewBinding(final PerfectInfoDetailActivity target, View source) {
        this.target = target;

        // Lookups here use R ids while the activity's annotations use R2, and both must name the
        // same ids for each field to receive the right view.
        target.etName=Utils.findRequiredViewAsType(source,R.id.et_name,"field 'etName'", EditText.class);
        target.etCardNum=Utils.findRequiredViewAsType(source,R.id.et_card_num,"field 'etCardNum'", EditText.class);
        target.etPhone=Utils.findRequiredViewAsType(source,R.id.et_phone,"field 'etPhone'", EditText.class);
        target.etRemark=Utils.findRequiredViewAsType(source,R.id.et_remark,"field 'etRemark'", EditText.class);
        target.etWorkUnits=Utils.findRequiredViewAsType(source,R.id.et_work_units,"field 'etWorkUnits'", EditText.class);

        // One local variable is reused for every clickable id. Each description string names both
        // the field and the handler, so a missing view reports which binding failed.
        View view;
        view = Utils.findRequiredView(source, R.id.rb_become, "field 'rbBecome' and method 'onRbBecomeClick'");
        target.rbBecome = Utils.castView(view, R.id.rb_become, "field 'rbBecome'", RadioButton.class);
        view2=view;
        // DebouncingOnClickListener ignores a further click until the main thread has handled the
        // previous one, so clicks arriving together reach onRbBecomeClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRbBecomeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_add, "field 'rbAdd' and method 'onRbAddClick'");
        target.rbAdd = Utils.castView(view, R.id.rb_add, "field 'rbAdd'", RadioButton.class);
        view3=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRbAddClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_health, "field 'rbHealth' and method 'onRbHealthClick'");
        target.rbHealth = Utils.castView(view, R.id.rb_health, "field 'rbHealth'", RadioButton.class);
        view4=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRbHealthClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_health_false, "field 'rbHealthFalse' and method 'onHealthFalseClick'");
        target.rbHealthFalse = Utils.castView(view, R.id.rb_health_false, "field 'rbHealthFalse'", RadioButton.class);
        view5=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHealthFalseClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_zgx_true, "field 'rbXgxTrue' and method 'onXgxTrueClick'");
        target.rbXgxTrue = Utils.castView(view, R.id.rb_zgx_true, "field 'rbXgxTrue'", RadioButton.class);
        view6=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onXgxTrueClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rb_zgx_false, "field 'rbZgxFalse' and method 'onZgxFalseClick'");
        target.rbZgxFalse = Utils.castView(view, R.id.rb_zgx_false, "field 'rbZgxFalse'", RadioButton.class);
        view7=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onZgxFalseClick();
            }
        });

        // mCheckBox and tvSure get no listener here; the submit listener on tvSure is attached by
        // the activity's initData.
        target.mCheckBox=Utils.findRequiredViewAsType(source,R.id.check_box,"field 'mCheckBox'", CheckBox.class);
        target.tvSure=Utils.findRequiredViewAsType(source,R.id.tv_sure,"field 'tvSure'", TextView.class);


        view = Utils.findRequiredView(source, R.id.tv_true, "field 'tvTrue' and method 'onCheckBox'");
        target.tvTrue = Utils.castView(view, R.id.tv_true, "field 'tvTrue'", TextView.class);
        view8=view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCheckBox();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        PerfectInfoDetailActivity target = this.target;
        // target is the only record of being bound: it is nulled first, so a second call finds
        // null and throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etName=null;
        target.etCardNum=null;
        target.etPhone=null;
        target.etRemark=null;
        target.etWorkUnits=null;
        target.rbBecome=null;
        target.rbAdd=null;
        target.rbHealth=null;
        target.rbHealthFalse=null;
        target.rbXgxTrue=null;
        target.rbZgxFalse=null;
        target.mCheckBox=null;
        target.tvSure=null;
        target.tvTrue=null;


        // Listeners are removed through the stored views, because target's fields are already null
        // at this point.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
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
    }
}
