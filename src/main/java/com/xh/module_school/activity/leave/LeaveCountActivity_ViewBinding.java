/*
 * Connects LeaveCountActivity's three view fields to views found by id under a root view, and
 * sends clicks on dateTv to onDateClick through a debouncing listener. unbind clears those fields
 * and the click listener, and throws if it is called a second time.
 */
package com.xh.module_school.activity.leave;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xh.module_school.R;

public class LeaveCountActivity_ViewBinding implements Unbinder {
    private LeaveCountActivity target;

    private View viewDateTv;

    @UiThread
    public LeaveCountActivity_ViewBinding(LeaveCountActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LeaveCountActivity_ViewBinding(final LeaveCountActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in the message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.dateTv, "field 'dateTv' and method 'onDateClick'");
        target.dateTv = Utils.castView(view, R.id.dateTv, "field 'dateTv'", TextView.class);
        // Kept so unbind can detach the click listener later.
        viewDateTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDateClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveCountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second call hits the check above.
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.dateTv = null;

        viewDateTv.setOnClickListener(null);
        viewDateTv = null;
    }
}
