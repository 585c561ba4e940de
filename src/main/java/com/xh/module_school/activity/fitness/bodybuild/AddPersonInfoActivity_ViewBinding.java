/*
 * Connects the form screen's fields to views in its layout and routes their clicks to the screen's
 * handler methods. ButterKnife.bind(activity) finds this class by name and passes the window's
 * decor view as source. Each view is looked up by id and cast to the field's type; a missing id or
 * wrong type throws with the description string given here. Every radio button and the agreement
 * text get a debouncing click listener that calls one handler. unbind reverses all of this: it
 * clears the fields and listeners and refuses a second call.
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

public class AddPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks bindings as already cleared.
   */
  private AddPersonInfoActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners after the target's fields
   * are nulled.
   */
  private View rbBecomeView;
  private View rbAddView;
  private View rbHealthView;
  private View rbHealthFalseView;
  private View rbXgxTrueView;
  private View rbZgxFalseView;
  /**
   * Holds the tv_true view, which has no field on the target and is only used for its click
   * handler.
   */
  private View checkBoxRowView;

  @UiThread
  public AddPersonInfoActivity_ViewBinding(AddPersonInfoActivity target) {
    // Uses the whole window as the search root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPersonInfoActivity_ViewBinding(final AddPersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // The plain input fields are looked up and cast in one step, since they need no listener.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.etWorkUnits = Utils.findRequiredViewAsType(source, R.id.et_work_units, "field 'etWorkUnits'", EditText.class);
    // A view with both a field and a handler is found once, then cast for the field; the
    // description names both so an error message says which binding failed.
    view = Utils.findRequiredView(source, R.id.rb_become, "field 'rbBecome' and method 'onRbBecomeClick'");
    target.rbBecome = Utils.castView(view, R.id.rb_become, "field 'rbBecome'", RadioButton.class);
    rbBecomeView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRbBecomeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_add, "field 'rbAdd' and method 'onRbAddClick'");
    target.rbAdd = Utils.castView(view, R.id.rb_add, "field 'rbAdd'", RadioButton.class);
    rbAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRbAddClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_health, "field 'rbHealth' and method 'onRbHealthClick'");
    target.rbHealth = Utils.castView(view, R.id.rb_health, "field 'rbHealth'", RadioButton.class);
    rbHealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRbHealthClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_health_false, "field 'rbHealthFalse' and method 'onHealthFalseClick'");
    target.rbHealthFalse = Utils.castView(view, R.id.rb_health_false, "field 'rbHealthFalse'", RadioButton.class);
    rbHealthFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHealthFalseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zgx_true, "field 'rbXgxTrue' and method 'onXgxTrueClick'");
    target.rbXgxTrue = Utils.castView(view, R.id.rb_zgx_true, "field 'rbXgxTrue'", RadioButton.class);
    rbXgxTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onXgxTrueClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_zgx_false, "field 'rbZgxFalse' and method 'onZgxFalseClick'");
    target.rbZgxFalse = Utils.castView(view, R.id.rb_zgx_false, "field 'rbZgxFalse'", RadioButton.class);
    rbZgxFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZgxFalseClick();
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    // tvSure is bound here as a field only; its click listener is set by the activity in initData.
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    // Only a handler is bound for tv_true, so it is found but never cast.
    view = Utils.findRequiredView(source, R.id.tv_true, "method 'onCheckBox'");
    checkBoxRowView = view;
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
    AddPersonInfoActivity target = this.target;
    // A second unbind throws IllegalStateException instead of acting silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field this binding filled, so the activity no longer holds its views.
    target.etName = null;
    target.etCardNum = null;
    target.etPhone = null;
    target.etRemark = null;
    target.etWorkUnits = null;
    target.rbBecome = null;
    target.rbAdd = null;
    target.rbHealth = null;
    target.rbHealthFalse = null;
    target.rbXgxTrue = null;
    target.rbZgxFalse = null;
    target.mCheckBox = null;
    target.tvSure = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity.
    rbBecomeView.setOnClickListener(null);
    rbBecomeView = null;
    rbAddView.setOnClickListener(null);
    rbAddView = null;
    rbHealthView.setOnClickListener(null);
    rbHealthView = null;
    rbHealthFalseView.setOnClickListener(null);
    rbHealthFalseView = null;
    rbXgxTrueView.setOnClickListener(null);
    rbXgxTrueView = null;
    rbZgxFalseView.setOnClickListener(null);
    rbZgxFalseView = null;
    checkBoxRowView.setOnClickListener(null);
    checkBoxRowView = null;
  }
}
