/*
 * Connects a SchoolIndexFragment to an already inflated view tree. The constructor fills twelve
 * fragment fields: banners, images, a container, text views, a vertical scrolling notice view and
 * a horizontal RecyclerView. It also attaches debounced click listeners to fifteen views. Five
 * pairs of views (security, teacher, management, live, civilization) route both members of each
 * pair to one shared handler, so either view of a pair runs the same fragment method. unbind()
 * nulls the twelve fields and detaches all fifteen listeners. It must be called at most once,
 * after the constructor has finished.
 */
package com.xh.module_school;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tamsiree.rxui.view.RxTextViewVertical;
import com.youth.banner.Banner;

public class SchoolIndexFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(); a null value is what makes a repeated unbind() throw.
   */
  private SchoolIndexFragment target;

  /**
   * Each of the fifteen view fields exists only so unbind() can detach a listener. Only humTv and
   * bbsInfoTv are also reachable through fragment fields.
   */
  private View viewHumTv;

  private View viewBbsInfoTv;

  private View viewIndexSecurityTv;

  private View viewIndexSecurity2Tv;

  private View viewIndexTeacherTv;

  private View viewIndexTeacher2Tv;

  private View viewIndexManagementTv;

  private View viewIndexManagement2Tv;

  private View viewIndexLiveTv;

  private View viewIndexLive2Tv;

  private View viewIndexCivilizationTv;

  private View viewIndexCivilization2Tv;

  private View viewMoreAppTv;

  private View viewMoreLiveTv;

  private View viewMoreBBsTv;

  @UiThread
  public SchoolIndexFragment_ViewBinding(final SchoolIndexFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a layout that changes banner to
    // another widget type fails at bind time.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.scanIv = Utils.findRequiredViewAsType(source, R.id.scanIv, "field 'scanIv'", ImageView.class);
    target.schoolHomeActivity = Utils.findRequiredViewAsType(source, R.id.school_home_activity, "field 'schoolHomeActivity'", ImageView.class);
    target.activity_picture = Utils.findRequiredViewAsType(source, R.id.activity_picture, "field 'activity_picture'", ImageView.class);
    target.activity_picture1 = Utils.findRequiredViewAsType(source, R.id.activity_picture1, "field 'activity_picture1'", ImageView.class);
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.banner2 = Utils.findRequiredViewAsType(source, R.id.banner2, "field 'banner2'", Banner.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    // humTv serves as both a field and a click target, so one lookup is cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.humTv, "field 'humTv' and method 'humTvClick'");
    target.humTv = Utils.castView(view, R.id.humTv, "field 'humTv'", TextView.class);
    viewHumTv = view;
    // The debouncing listener ignores further debounced clicks until the main thread re-enables
    // them, so a quick double tap reaches humTvClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.humTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bbsInfoTv, "field 'bbsInfoTv' and method 'bbsInfoTvClick'");
    target.bbsInfoTv = Utils.castView(view, R.id.bbsInfoTv, "field 'bbsInfoTv'", TextView.class);
    viewBbsInfoTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bbsInfoTvClick();
      }
    });
    // notifyTv is only stored here. It gets no listener, so any click handling for it lives in the
    // fragment.
    target.notifyTv = Utils.findRequiredViewAsType(source, R.id.notifyTv, "field 'notifyTv'", RxTextViewVertical.class);
    target.horizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.horizontalRecyclerView, "field 'horizontalRecyclerView'", RecyclerView.class);
    // indexSecurityTv and indexSecurity2Tv both call indexSecurityTvClick, and the same pattern
    // repeats for the teacher, management, live and civilization pairs. A handler that needs to
    // know which view was tapped cannot tell, because doClick discards its View argument.
    view = Utils.findRequiredView(source, R.id.indexSecurityTv, "method 'indexSecurityTvClick'");
    viewIndexSecurityTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexSecurityTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexSecurity2Tv, "method 'indexSecurityTvClick'");
    viewIndexSecurity2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexSecurityTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexTeacherTv, "method 'indexTeacherTvClick'");
    viewIndexTeacherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexTeacherTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexTeacher2Tv, "method 'indexTeacherTvClick'");
    viewIndexTeacher2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexTeacherTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexManagementTv, "method 'indexManagementTvClick'");
    viewIndexManagementTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexManagementTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexManagement2Tv, "method 'indexManagementTvClick'");
    viewIndexManagement2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexManagementTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexLiveTv, "method 'indexLiveTvClick'");
    viewIndexLiveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexLiveTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexLive2Tv, "method 'indexLiveTvClick'");
    viewIndexLive2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexLiveTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexCivilizationTv, "method 'indexCivilizationTvClick'");
    viewIndexCivilizationTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexCivilizationTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.indexCivilization2Tv, "method 'indexCivilizationTvClick'");
    viewIndexCivilization2Tv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.indexCivilizationTvClick();
      }
    });
    // The three "more" views each have their own handler and no fragment field.
    view = Utils.findRequiredView(source, R.id.moreAppTv, "method 'moreAppTvClick'");
    viewMoreAppTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreAppTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreLiveTv, "method 'moreLiveTvClick'");
    viewMoreLiveTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreLiveTvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.moreBBsTv, "method 'moreBBsTvClick'");
    viewMoreBBsTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreBBsTvClick();
      }
    });
  }

  /**
   * Any view bound in the constructor must be released here as well. A listener left attached
   * would keep calling into the fragment after the binding is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    SchoolIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the other steps means a second call fails at the check above and does
    // not run the cleanup twice.
    this.target = null;

    // After this point the fragment's view fields are null, so fragment code running after
    // unbind() must not dereference them.
    target.banner = null;
    target.scanIv = null;
    target.schoolHomeActivity = null;
    target.activity_picture = null;
    target.activity_picture1 = null;
    target.llView = null;
    target.banner2 = null;
    target.titleTv = null;
    target.humTv = null;
    target.bbsInfoTv = null;
    target.notifyTv = null;
    target.horizontalRecyclerView = null;

    // Listeners are set to null on the stored views because the fragment holds no reference to
    // thirteen of these fifteen views.
    viewHumTv.setOnClickListener(null);
    viewHumTv = null;
    viewBbsInfoTv.setOnClickListener(null);
    viewBbsInfoTv = null;
    viewIndexSecurityTv.setOnClickListener(null);
    viewIndexSecurityTv = null;
    viewIndexSecurity2Tv.setOnClickListener(null);
    viewIndexSecurity2Tv = null;
    viewIndexTeacherTv.setOnClickListener(null);
    viewIndexTeacherTv = null;
    viewIndexTeacher2Tv.setOnClickListener(null);
    viewIndexTeacher2Tv = null;
    viewIndexManagementTv.setOnClickListener(null);
    viewIndexManagementTv = null;
    viewIndexManagement2Tv.setOnClickListener(null);
    viewIndexManagement2Tv = null;
    viewIndexLiveTv.setOnClickListener(null);
    viewIndexLiveTv = null;
    viewIndexLive2Tv.setOnClickListener(null);
    viewIndexLive2Tv = null;
    viewIndexCivilizationTv.setOnClickListener(null);
    viewIndexCivilizationTv = null;
    viewIndexCivilization2Tv.setOnClickListener(null);
    viewIndexCivilization2Tv = null;
    viewMoreAppTv.setOnClickListener(null);
    viewMoreAppTv = null;
    viewMoreLiveTv.setOnClickListener(null);
    viewMoreLiveTv = null;
    viewMoreBBsTv.setOnClickListener(null);
    viewMoreBBsTv = null;
  }
}
