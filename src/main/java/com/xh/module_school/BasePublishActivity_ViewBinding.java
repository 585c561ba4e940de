/*
 * Binds a BasePublishActivity to its layout. The constructor looks up two RecyclerViews and an
 * AudioRecordButton by id and stores them in the activity's fields. It also attaches debounced
 * click listeners to the voice, picture, file and video views, and each listener calls the
 * matching activity method. unbind() undoes this by nulling those fields and removing the four
 * listeners, and it may succeed only once per binding.
 */
package com.xh.module_school;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module.base.record.manager.AudioRecordButton;

public class BasePublishActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null here means the binding is already
   * cleared.
   */
  private BasePublishActivity target;

  private View viewVoiceTv;

  /**
   * The picture, file and video views have no field on the activity, so these references are the
   * only way unbind() can reach them to detach their listeners.
   */
  private View viewPicTv;

  private View viewFileTv;

  private View viewVideoTv;

  @UiThread
  public BasePublishActivity_ViewBinding(BasePublishActivity target) {
    // The window's decor view is the search root, so ids are found anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BasePublishActivity_ViewBinding(final BasePublishActivity target, View source) {
    this.target = target;

    View view;
    target.pictureRecycleView = Utils.findRequiredViewAsType(source, R.id.pictureRecycleView, "field 'pictureRecycleView'", RecyclerView.class);
    target.mediaRecycleView = Utils.findRequiredViewAsType(source, R.id.mediaRecycleView, "field 'mediaRecycleView'", RecyclerView.class);
    // One lookup feeds both the field and the click listener; castView fails if the view is not an
    // AudioRecordButton.
    view = Utils.findRequiredView(source, R.id.voiceTv, "field 'voiceTv' and method 'onVoiceTvClick'");
    target.voiceTv = Utils.castView(view, R.id.voiceTv, "field 'voiceTv'", AudioRecordButton.class);
    viewVoiceTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.picTv, "method 'onPicTvClick'");
    viewPicTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPicTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fileTv, "method 'onFileTvclick'");
    viewFileTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileTvclick();
      }
    });
    view = Utils.findRequiredView(source, R.id.videoTv, "method 'onVideoTvClick'");
    viewVideoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoTvClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BasePublishActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pictureRecycleView = null;
    target.mediaRecycleView = null;
    target.voiceTv = null;

    viewVoiceTv.setOnClickListener(null);
    viewVoiceTv = null;
    viewPicTv.setOnClickListener(null);
    viewPicTv = null;
    viewFileTv.setOnClickListener(null);
    viewFileTv = null;
    viewVideoTv.setOnClickListener(null);
    viewVideoTv = null;
  }
}
