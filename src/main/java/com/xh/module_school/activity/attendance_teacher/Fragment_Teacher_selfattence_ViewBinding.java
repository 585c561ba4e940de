/*
 * Binds the fragment's views by id and sends their clicks to its handlers: tapping the class label
 * opens the class picker, and tapping the search field or the date icon opens the date picker. The
 * three clickable views are kept in fields so that unbind can remove their listeners. unbind nulls
 * the fragment's view fields and may run once per binding.
 */
package com.xh.module_school.activity.attendance_teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class Fragment_Teacher_selfattence_ViewBinding implements Unbinder {
  private Fragment_Teacher_selfattence target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View viewClassTv;

  private View viewSearchEdit;

  private View viewDateImg;

  @UiThread
  public Fragment_Teacher_selfattence_ViewBinding(final Fragment_Teacher_selfattence target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing from the layout, and
    // castView fails if the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.classTv, "field 'classTv' and method 'onClassClick'");
    target.classTv = Utils.castView(view, R.id.classTv, "field 'classTv'", TextView.class);
    viewClassTv = view;
    // The debouncing listener blocks a quick double tap from opening the class dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClassClick();
      }
    });
    // Clicks on the search field also go to onDateClick, so the field acts as a date button.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'search_edit' and method 'onDateClick'");
    target.search_edit = Utils.castView(view, R.id.search_edit, "field 'search_edit'", EditText.class);
    viewSearchEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dateImg, "field 'dateImg' and method 'onDateClick'");
    target.dateImg = Utils.castView(view, R.id.dateImg, "field 'dateImg'", ImageView.class);
    viewDateImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    // The two lists are bound without click handlers; their row taps are set up by the adapters in
    // the fragment.
    target.infoRecyclerView = Utils.findRequiredViewAsType(source, R.id.infoRecyclerView, "field 'infoRecyclerView'", RecyclerView.class);
    target.clockRecyclerView = Utils.findRequiredViewAsType(source, R.id.clockRecyclerView, "field 'clockRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Fragment_Teacher_selfattence target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTv = null;
    target.search_edit = null;
    target.dateImg = null;
    target.infoRecyclerView = null;
    target.clockRecyclerView = null;

    // Listeners are removed before the references are dropped, so the detached views no longer
    // call back into the fragment.
    viewClassTv.setOnClickListener(null);
    viewClassTv = null;
    viewSearchEdit.setOnClickListener(null);
    viewSearchEdit = null;
    viewDateImg.setOnClickListener(null);
    viewDateImg = null;
  }
}
