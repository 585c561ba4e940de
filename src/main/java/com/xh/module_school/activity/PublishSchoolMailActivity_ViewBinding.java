/*
 * Finds four views of the mail-publishing screen under a root view and stores them on the
 * activity, then nulls them on unbind. It has no click handlers and no superclass binding, so
 * unbind only clears fields.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

import jp.wasabeef.richeditor.RichEditor;

public class PublishSchoolMailActivity_ViewBinding implements Unbinder {
  private PublishSchoolMailActivity target;

  @UiThread
  public PublishSchoolMailActivity_ViewBinding(PublishSchoolMailActivity target) {
    this(target,target.getWindow().getDecorView());
  }
  @UiThread
  public PublishSchoolMailActivity_ViewBinding(PublishSchoolMailActivity target,
      View source) {
    // Stored before any lookup so unbind has a target even if the activity's own fields change
    // later.
    this.target = target;


    target.mEditor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'mEditor'", RichEditor.class);
    // Bound as a plain View with no cast, so any widget type under this ID is accepted.
    target.controlbar = Utils.findRequiredView(source, R.id.controlbar, "field 'controlbar'");
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.titleEt, "field 'titleEt'", EditText.class);
    target.anonymousCb = Utils.findRequiredViewAsType(source, R.id.anonymousCb, "field 'anonymousCb'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishSchoolMailActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.controlbar = null;
    target.titleEt = null;
    target.anonymousCb = null;

  }
}
