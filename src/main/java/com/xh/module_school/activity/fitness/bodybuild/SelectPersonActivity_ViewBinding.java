/*
 * Binds SelectPersonActivity's two view fields from its window when ButterKnife.bind runs, and
 * clears them in unbind. No click listeners are wired here, because the activity attaches its own
 * in initView.
 */
package com.xh.module_school.activity.fitness.bodybuild;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class SelectPersonActivity_ViewBinding implements Unbinder {
    private SelectPersonActivity target;

    @UiThread
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target, View source) {
        // Both lookups throw if the id is missing from the window or the view found has a
        // different type.
        this.target = target;

        target.llAddPerson=Utils.findRequiredViewAsType(source, R.id.ll_add_person,"field 'llAddPerson'",
                LinearLayout.class);
        target.recyclerView=Utils.findRequiredViewAsType(source, R.id.rv_person,"field 'recyclerView'",
                RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPersonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind finds null and throws instead of clearing the
        // fields again.
        this.target = null;

        target.llAddPerson=null ;
        target.recyclerView= null;    }
}
