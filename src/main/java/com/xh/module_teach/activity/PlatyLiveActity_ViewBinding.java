/*
 * Binds the views of a live-streaming activity into its fields and wires two tappable views to its
 * finishLive method, in the manner of ButterKnife bindings. The two-argument constructor looks up
 * each required view by id in a source view and fails if a view is missing or of the wrong type.
 * The one-argument constructor uses the window's decor view as that source. unbind() must run once
 * after binding: it nulls the activity's view fields and detaches both listeners.
 */
package com.xh.module_teach.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.minminaya.widget.GeneralRoundFrameLayout;
import com.xh.module_teach.R;

import me.lake.librestreaming.ws.StreamLiveCameraView;

public class PlatyLiveActity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses its null state to reject a second
   * call.
   */
  private PlatyLiveActity activity;

  /**
   * Kept so unbind can remove the click listener that refers to the activity.
   */
  private View finishView;

  private View finishTvView;

  @UiThread
  public PlatyLiveActity_ViewBinding(PlatyLiveActity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatyLiveActity target = activity;
    // A second unbind throws, because the first one already set the activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mLiveCameraView = null;
    target.finish = null;
    target.headImg = null;
    target.roomTv = null;
    target.infoTv = null;

    // Dropping the listener releases the anonymous class that holds the activity.
    finishView.setOnClickListener(null);
    finishView = null;

    finishTvView.setOnClickListener(null);
    finishTvView = null;
  }

  @UiThread
  public PlatyLiveActity_ViewBinding(final PlatyLiveActity activity, View source) {
    this.activity = activity;

    activity.mLiveCameraView = Utils.findRequiredViewAsType(source, R.id.mLiveCameraView, "field 'mLiveCameraView'", StreamLiveCameraView.class);
    // Both finish and finish_lab call finishLive(); the debouncing listener keeps a burst of taps
    // from ending the live session twice.
    int finishId = R.id.finish;
    View finishView = Utils.findRequiredView(source, finishId, "field 'finish' and method 'finishLive'");
    // The field and the click target share the view already found, so no second lookup by id is
    // made.
    activity.finish = Utils.castView(finishView, finishId, "field 'finish'", GeneralRoundFrameLayout.class);
    this.finishView = finishView;
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.finishLive();
      }
    });
    activity.headImg = Utils.findRequiredViewAsType(source, R.id.headImg, "field 'headImg'", ImageView.class);
    activity.roomTv = Utils.findRequiredViewAsType(source, R.id.roomTv, "field 'roomTv'", TextView.class);
    activity.infoTv = Utils.findRequiredViewAsType(source, R.id.infoTv, "field 'infoTv'", TextView.class);

    // finish_lab has no field on the activity; only its click listener is bound.
    finishTvView = Utils.findRequiredView(source, R.id.finish_lab, "method 'finishLive'");
    finishTvView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.finishLive();
      }
    });
  }
}
