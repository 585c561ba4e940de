/*
 * Connects a PayMoneyActivity to the views of its layout: the constructor looks up each required
 * view by id, stores it into the activity's fields and hooks click handlers that call the
 * activity's methods, and unbind later clears those fields and listeners. Views that receive a
 * click listener are also kept in the private viewN fields, because some of them (the back,
 * unpaid-order and paid-order layouts) have no field on the activity and unbind still needs to
 * reach them. Construct once per activity, after its content view is set, and call unbind exactly
 * once; the target field records which state the binding is in.
 */
package com.xh.module_me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_me.R;

public class PayMoneyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set in the constructor and cleared by unbind, where null means
   * the bindings were already released.
   */
  private PayMoneyActivity target;

  /**
   * Each viewN holds a view that was given a click listener, so unbind can detach that listener;
   * view12 to view14 are the only references to their views.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view7;

  private View view9;

  private View view10;

  private View view11;

  private View view12;

  private View view13;

  private View view14;

  @UiThread
  public PayMoneyActivity_ViewBinding(PayMoneyActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window, and that window must already hold the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayMoneyActivity_ViewBinding(final PayMoneyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source view tree, naming the field and
    // method in its message; castView then checks that the view is a TextView before storing it.
    view = Utils.findRequiredView(source, R.id.openIdTv, "field 'openIdTv' and method 'onClick2'");
    target.openIdTv = Utils.castView(view, R.id.openIdTv, "field 'openIdTv'", TextView.class);
    view2 = view;
    // The debouncing listener ignores further taps until the main thread has processed the
    // previous one, so a double tap calls onClick2 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick2();
      }
    });
    // Display-only views get a field but no listener, so they need no viewN entry.
    target.serviceIdTv = Utils.findRequiredViewAsType(source, R.id.serviceIdTv, "field 'serviceIdTv'", TextView.class);
    target.finishPayNumTv = Utils.findRequiredViewAsType(source, R.id.finishPayNumTv, "field 'finishPayNumTv'", TextView.class);
    target.unFinishPayNumTv = Utils.findRequiredViewAsType(source, R.id.unFinishPayNumTv, "field 'unFinishPayNumTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.channel_sernoTv, "field 'channel_sernoTv' and method 'onClick3'");
    target.channel_sernoTv = Utils.castView(view, R.id.channel_sernoTv, "field 'channel_sernoTv'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick3();
      }
    });
    view = Utils.findRequiredView(source, R.id.orgNoTv, "field 'orgNoTv' and method 'onClick4'");
    target.orgNoTv = Utils.castView(view, R.id.orgNoTv, "field 'orgNoTv'", TextView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick4();
      }
    });
    view = Utils.findRequiredView(source, R.id.authPayTv, "field 'authPayTv' and method 'onAuthPayClick'");
    target.authPayTv = Utils.castView(view, R.id.authPayTv, "field 'authPayTv'", TextView.class);
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthPayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.acct_numberTv, "field 'acct_numberTv' and method 'onClick5'");
    target.acct_numberTv = Utils.castView(view, R.id.acct_numberTv, "field 'acct_numberTv'", TextView.class);
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick5();
      }
    });
    target.switcherLi = Utils.findRequiredViewAsType(source, R.id.switcherLi, "field 'switcherLi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.integralLl, "field 'integralLl' and method 'onIntegralLlClick'");
    target.integralLl = Utils.castView(view, R.id.integralLl, "field 'integralLl'", LinearLayout.class);
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntegralLlClick();
      }
    });
    target.llXe = Utils.findRequiredViewAsType(source, R.id.ll_xe, "field 'llXe'", LinearLayout.class);
    target.tvXeNum = Utils.findRequiredViewAsType(source, R.id.tv_xe_num, "field 'tvXeNum'", TextView.class);
    target.llXeOne = Utils.findRequiredViewAsType(source, R.id.ll_xe_one, "field 'llXeOne'", LinearLayout.class);
    target.tvXeOne = Utils.findRequiredViewAsType(source, R.id.tv_xe_one, "field 'tvXeOne'", TextView.class);
    target.llPayBank = Utils.findRequiredViewAsType(source, R.id.ll_pay_bank, "field 'llPayBank'", LinearLayout.class);
    target.llAuthPay = Utils.findRequiredViewAsType(source, R.id.ll_auth_pay, "field 'llAuthPay'", LinearLayout.class);
    target.cl_tip = Utils.findRequiredViewAsType(source, R.id.cl_tip, "field 'cl_tip'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.authTv, "field 'authTv' and method 'onAuthTvClick'");
    target.authTv = Utils.castView(view, R.id.authTv, "field 'authTv'", TextView.class);
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthTvClick();
      }
    });
    // The view is assigned directly without castView, so the activity field accepts any View.
    view = Utils.findRequiredView(source, R.id.remainLayout, "field 'remainLayout' and method 'onRemainClick'");
    target.remainLayout = view;
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemainClick();
      }
    });
    // Only the click handler is wanted here, so no activity field is set and view12 is the sole
    // reference that unbind can use.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onBackIvClick'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unpaidOrderLayout, "method 'onUnpaidOrderClick'");
    view13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnpaidOrderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.paidOrderLayout, "method 'onPaidOrderClick'");
    view14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPaidOrderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading and then clearing target first makes a second unbind call fail with
    // IllegalStateException instead of touching the views again.
    PayMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the activity drop its view references once the bindings end; the
    // fields cleared here match those assigned in the constructor.
    target.openIdTv = null;
    target.serviceIdTv = null;
    target.finishPayNumTv = null;
    target.unFinishPayNumTv = null;
    target.channel_sernoTv = null;
    target.orgNoTv = null;
    target.authPayTv = null;
    target.acct_numberTv = null;
    target.switcherLi = null;
    target.integralLl = null;
    target.llXe = null;
    target.tvXeNum = null;
    target.llXeOne = null;
    target.tvXeOne = null;
    target.llPayBank = null;
    target.llAuthPay = null;
    target.cl_tip = null;
    target.authTv = null;
    target.remainLayout = null;

    // Each anonymous listener captures the activity, so removing it from its view breaks that
    // reference before the viewN field is cleared.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
    view13.setOnClickListener(null);
    view13 = null;
    view14.setOnClickListener(null);
    view14 = null;
  }
}
