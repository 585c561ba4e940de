/*
 * Wires AccountSettingActivity to its layout. The constructor assigns sixteen view fields and
 * attaches click handlers to five views; unbind reverses both. Two views, truePhotoLayout and
 * tv_face_select, are both stored in fields and clickable, so each is found once with
 * findRequiredView and then cast, letting one lookup serve both roles. Three others, photoLayout,
 * nickNameLl and changePwdTv, are only click targets and are held only in this binder's fields.
 * Every lookup is required, so a layout missing any of these ids fails at construction.
 */
package com.xh.module_me.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_me.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View photoLayoutView;

  private View truePhotoLayoutView;

  private View nickNameLlView;

  private View changePwdTvView;

  private View tvFaceSelectView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    // Looks views up from the decor view, so this must run after the activity has set its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.realNameTv = Utils.findRequiredViewAsType(source, R.id.realNameTv, "field 'realNameTv'", TextView.class);
    target.photoIv = Utils.findRequiredViewAsType(source, R.id.photoIv, "field 'photoIv'", CircleImageView.class);
    target.cardNoTv = Utils.findRequiredViewAsType(source, R.id.cardNoTv, "field 'cardNoTv'", TextView.class);
    target.realNameLl = Utils.findRequiredViewAsType(source, R.id.realNameLl, "field 'realNameLl'", LinearLayout.class);
    // The description names both the field and the method, so an error for a missing view states
    // both needs.
    view = Utils.findRequiredView(source, R.id.truePhotoLayout, "field 'truePhotoLayout' and method 'onTruePhotoClick'");
    // castView type-checks the view already found and throws if it is not a LinearLayout.
    target.truePhotoLayout = Utils.castView(view, R.id.truePhotoLayout, "field 'truePhotoLayout'", LinearLayout.class);
    truePhotoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTruePhotoClick();
      }
    });
    target.ll_face = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'll_face'", LinearLayout.class);
    // The field truePhotoTv receives the view with id truePhotoIv, typed as a CircleImageView; the
    // field name and the id differ.
    target.truePhotoTv = Utils.findRequiredViewAsType(source, R.id.truePhotoIv, "field 'truePhotoTv'", CircleImageView.class);
    target.cardLinearLayout = Utils.findRequiredViewAsType(source, R.id.cardLinearLayout, "field 'cardLinearLayout'", LinearLayout.class);
    target.llName = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tv_face_cert = Utils.findRequiredViewAsType(source, R.id.tv_face_cert, "field 'tv_face_cert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_face_select, "field 'tv_face_select' and method 'onFcceSelect'");
    target.tv_face_select = Utils.castView(view, R.id.tv_face_select, "field 'tv_face_select'", TextView.class);
    tvFaceSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the target's handler under its spelling onFcceSelect; renaming that method
        // requires changing this call too.
        target.onFcceSelect();
      }
    });
    // view and view1 are stored as plain View with no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // photoLayout has no field on the activity; only this binder keeps it, so that unbind can
    // clear its listener.
    view = Utils.findRequiredView(source, R.id.photoLayout, "method 'onPhotoClick'");
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.nickNameLl, "method 'onnickNameClick'");
    nickNameLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onnickNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePwdTv, "method 'onChangePwdClick'");
    changePwdTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePwdClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // target is nulled on the first call, so calling unbind again throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all sixteen fields lets the activity's views be collected even if the activity
    // itself stays referenced.
    target.nickNameTv = null;
    target.phoneTv = null;
    target.realNameTv = null;
    target.photoIv = null;
    target.cardNoTv = null;
    target.realNameLl = null;
    target.truePhotoLayout = null;
    target.ll_face = null;
    target.truePhotoTv = null;
    target.cardLinearLayout = null;
    target.llName = null;
    target.tvName = null;
    target.tv_face_cert = null;
    target.tv_face_select = null;
    target.view = null;
    target.view1 = null;

    // Each of the five listener views is cleared and then dropped, matching the five listeners
    // attached in the constructor.
    truePhotoLayoutView.setOnClickListener(null);
    truePhotoLayoutView = null;
    tvFaceSelectView.setOnClickListener(null);
    tvFaceSelectView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    nickNameLlView.setOnClickListener(null);
    nickNameLlView = null;
    changePwdTvView.setOnClickListener(null);
    changePwdTvView = null;
  }
}
