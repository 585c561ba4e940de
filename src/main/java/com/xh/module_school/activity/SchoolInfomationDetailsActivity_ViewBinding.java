/*
 * Connects the activity's view fields to the views in its layout and routes taps on likeTv to
 * onClickLike. The constructor looks up each required view by id and stores it in the activity;
 * unbind undoes this once, clearing the fields and the listener.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class SchoolInfomationDetailsActivity_ViewBinding implements Unbinder {
  private SchoolInfomationDetailsActivity activity;

  private View likeView;

  @UiThread
  public SchoolInfomationDetailsActivity_ViewBinding(SchoolInfomationDetailsActivity target) {
    // With no explicit source, views are looked up in the window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolInfomationDetailsActivity_ViewBinding(final SchoolInfomationDetailsActivity target,
      View source) {
    this.activity = target;

    View view;
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    target.publishUserTv = Utils.findRequiredViewAsType(source, R.id.publishUserTv, "field 'publishUserTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.likeTv, "field 'likeTv' and method 'onClickLike'");
    target.likeTv = Utils.castView(view, R.id.likeTv, "field 'likeTv'", TextView.class);
    // Kept so unbind can detach the click listener later.
    likeView = view;
    // The debouncing listener filters out repeated taps arriving in quick succession, so a fast
    // double tap calls onClickLike once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLike();
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolInfomationDetailsActivity target = activity;
    // A second call finds activity already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.contentTv = null;
    target.publishUserTv = null;
    target.timeTv = null;
    target.tv_title = null;
    target.likeTv = null;
    target.img = null;

    likeView.setOnClickListener(null);
    likeView = null;
  }
}
