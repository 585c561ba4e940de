/*
 * Connects SendArticleActivity2's fields to views in its layout and sets up a click handler that
 * calls onHomePageClick. A constructor fills every field from a root view, and unbind later clears
 * them. The single-argument constructor uses the window's decor view as that root. unbind may run
 * only once: a second call throws, because target is set to null on the first.
 */
package com.xh.moudle_bbs.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.moudle_bbs.R;

import jp.wasabeef.richeditor.RichEditor;

public class SendArticleActivity2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private SendArticleActivity2 target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View homeLayoutView;

  @UiThread
  public SendArticleActivity2_ViewBinding(SendArticleActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendArticleActivity2_ViewBinding(final SendArticleActivity2 target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
    // when an id is missing from the layout, so a missing view fails here rather than later as a
    // null field.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    target.controlbar = Utils.findRequiredView(source, R.id.controlbar, "field 'controlbar'");
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.errorMessageTv = Utils.findRequiredViewAsType(source, R.id.errorMessageTv, "field 'errorMessageTv'", TextView.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", TextView.class);
    target.titleIMG1 = Utils.findRequiredViewAsType(source, R.id.titleIMG1, "field 'titleIMG1'", ImageView.class);
    target.titleIMG2 = Utils.findRequiredViewAsType(source, R.id.titleIMG2, "field 'titleIMG2'", ImageView.class);
    target.titleIMG3 = Utils.findRequiredViewAsType(source, R.id.titleIMG3, "field 'titleIMG3'", ImageView.class);
    target.del1 = Utils.findRequiredViewAsType(source, R.id.del_1, "field 'del1'", TextView.class);
    target.del2 = Utils.findRequiredViewAsType(source, R.id.del_2, "field 'del2'", TextView.class);
    target.del3 = Utils.findRequiredViewAsType(source, R.id.del_3, "field 'del3'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.homeLayout, "method 'onHomePageClick'");
    homeLayoutView = view;
    // DebouncingOnClickListener drops extra clicks that arrive too quickly after the first, so
    // rapid taps call onHomePageClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomePageClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendArticleActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call reaches the exception above.
    this.target = null;

    target.mEditor = null;
    target.controlbar = null;
    target.titleEt = null;
    target.errorMessageTv = null;
    target.tipsTv = null;
    target.titleIMG1 = null;
    target.titleIMG2 = null;
    target.titleIMG3 = null;
    target.del1 = null;
    target.del2 = null;
    target.del3 = null;

    // Removing the listener frees the anonymous class that holds target, so the view no longer
    // keeps the activity alive.
    homeLayoutView.setOnClickListener(null);
    homeLayoutView = null;
  }
}
