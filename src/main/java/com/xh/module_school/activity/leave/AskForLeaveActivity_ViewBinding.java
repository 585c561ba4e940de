/*
 * ButterKnife binding that connects AskForLeaveActivity's annotated fields and click methods to
 * views in its layout. The constructor looks up each required view and casts it into the matching
 * target field. For the five clickable text views, it also installs a debouncing listener that
 * forwards to the target's handler, and it keeps those five views so unbind can clear their
 * listeners. unbind nulls every target field, detaches the listeners and then lets the base
 * binding release its own part.
 */
package com.xh.module_school.activity.leave;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.BasePublishActivity_ViewBinding;
import com.xh.module_school.R;

public class AskForLeaveActivity_ViewBinding extends BasePublishActivity_ViewBinding {
  /**
   * Cleared on unbind; a null target marks the binding as already released, so a second unbind
   * throws.
   */
  private AskForLeaveActivity target;

  private View levelTypeTvView;

  private View startDateTvView;

  private View startTimeTvView;

  private View stopDateTvView;

  private View stopTimeTvView;

  /**
   * Uses the window's decor view as the root to search, so the layout must already be set on the
   * activity.
   */
  @UiThread
  public AskForLeaveActivity_ViewBinding(AskForLeaveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    AskForLeaveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.levelTypeTv = null;
    target.startDateTv = null;
    target.startTimeTv = null;
    target.stopDateTv = null;
    target.stopTimeTv = null;
    target.contentEt = null;
    target.fileLl = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the released activity.
    levelTypeTvView.setOnClickListener(null);
    levelTypeTvView = null;
    startDateTvView.setOnClickListener(null);
    startDateTvView = null;
    startTimeTvView.setOnClickListener(null);
    startTimeTvView = null;
    stopDateTvView.setOnClickListener(null);
    stopDateTvView = null;
    stopTimeTvView.setOnClickListener(null);
    stopTimeTvView = null;

    super.unbind();
  }

  @UiThread
  public AskForLeaveActivity_ViewBinding(final AskForLeaveActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string names the field and method for ButterKnife's error message if the
    // view id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.levelTypeTv, "field 'levelTypeTv' and method 'onLeaveTypeClick'");
    target.levelTypeTv = Utils.castView(view, R.id.levelTypeTv, "field 'levelTypeTv'", TextView.class);
    levelTypeTvView = view;
    // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so a
    // quick double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startDateTv, "field 'startDateTv' and method 'onStartDateClick'");
    target.startDateTv = Utils.castView(view, R.id.startDateTv, "field 'startDateTv'", TextView.class);
    startDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.startTimeTv, "field 'startTimeTv' and method 'onStartTimeClick'");
    target.startTimeTv = Utils.castView(view, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    startTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stopDateTv, "field 'stopDateTv' and method 'onStopDateClick'");
    target.stopDateTv = Utils.castView(view, R.id.stopDateTv, "field 'stopDateTv'", TextView.class);
    stopDateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.stopTimeTv, "field 'stopTimeTv' and method 'onStopTimeClick'");
    target.stopTimeTv = Utils.castView(view, R.id.stopTimeTv, "field 'stopTimeTv'", TextView.class);
    stopTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStopTimeClick();
      }
    });
    // These two views have no click handler, so they are bound only as fields and are not kept for
    // unbind.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.contentEt, "field 'contentEt'", EditText.class);
    target.fileLl = Utils.findRequiredViewAsType(source, R.id.fileLl, "field 'fileLl'", LinearLayout.class);
  }
}
