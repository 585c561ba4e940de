/*
 * Binds LoseActivity2's views: the constructors look up each id in the given root view, which is
 * the window's decor view by default, and store it in the matching public field; unbind later
 * clears them. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so
 * the layout must contain all seven ids.
 */
package com.xh.module_school.activity.lose;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class LoseActivity2_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private LoseActivity2 target;

    @UiThread
    public LoseActivity2_ViewBinding(LoseActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoseActivity2_ViewBinding(LoseActivity2 target, View source) {
        this.target = target;

        target.scanning = Utils.findRequiredViewAsType(source, R.id.text_scanning, "field 'scanning'", TextView.class);
        target.radarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.radarRelativeLayout, "field 'radarRelativeLayout'", RelativeLayout.class);
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", Switch.class);
        target.switcher2 = Utils.findRequiredViewAsType(source, R.id.switcher2, "field 'switcher2'", Switch.class);
        target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
        target.safetyTv = Utils.findRequiredViewAsType(source, R.id.safetyTv, "field 'safetyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoseActivity2 target = this.target;
        // A second unbind throws IllegalStateException. After the first call every bound field on
        // the activity is null, so activity code must not touch those views afterwards.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.scanning = null;
        target.radarRelativeLayout = null;
        target.switcher = null;
        target.switcher2 = null;
        target.studentNameTv = null;
        target.distanceTv = null;
        target.safetyTv = null;
    }
}
