/*
 * Binds the views of LoseActivity's layout into its fields and later clears them. The one-argument
 * constructor searches under the activity window's decor view, and the two-argument one searches
 * any given root view. Each lookup fails if the id is missing or the view has another type.
 * unbind() nulls every bound field and may run only once per binding.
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

import com.xh.module.base.view.ScanningView;
import com.xh.module_school.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoseActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind(); null afterwards marks the binding as already cleared.
     */
    private LoseActivity activity;

    @UiThread
    public LoseActivity_ViewBinding(LoseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoseActivity_ViewBinding(LoseActivity target, View source) {
        this.activity = target;
        // Each field is filled from its own id in the source view, in the same order unbind()
        // clears them.
        target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", ScanningView.class);
        target.radarRelativeLayout = Utils.findRequiredViewAsType(source, R.id.radarRelativeLayout, "field 'radarRelativeLayout'", RelativeLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", CircleImageView.class);
        target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", Switch.class);
        target.studentNameTv = Utils.findRequiredViewAsType(source, R.id.studentNameTv, "field 'studentNameTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distanceTv, "field 'distanceTv'", TextView.class);
        target.safetyTv = Utils.findRequiredViewAsType(source, R.id.safetyTv, "field 'safetyTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoseActivity target = this.activity;
        // A second unbind() call ends here, because the first one nulled the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        target.scanning = null;
        target.radarRelativeLayout = null;
        target.imageView = null;
        target.switcher = null;
        target.studentNameTv = null;
        target.distanceTv = null;
        target.safetyTv = null;
    }
}
