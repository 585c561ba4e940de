/*
 * Connects a SchoolMailDetailsActivity to its layout. The constructor looks up eight required
 * views, casts each to its field type and stores it in the activity. It also attaches a click
 * handler to the send button that calls onSendClick. unbind clears those fields and the listener,
 * and it can run only once per binding.
 */
package com.xh.module_school.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xh.module_school.R;

public class SchoolMailDetailsActivity_ViewBinding implements Unbinder {
    private SchoolMailDetailsActivity target;
    private View sendView;

    @UiThread
    public SchoolMailDetailsActivity_ViewBinding(SchoolMailDetailsActivity target) {
        // Searches from the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolMailDetailsActivity_ViewBinding(final SchoolMailDetailsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // the layout and the fields must stay in step.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.personTv = Utils.findRequiredViewAsType(source, R.id.personTv, "field 'personTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", EditText.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.ll_Reply = Utils.findRequiredViewAsType(source, R.id.ll_Reply, "field 'll_Reply'", LinearLayout.class);
        // The send button has no field in the activity; it is kept here only so unbind can remove
        // its listener.
        sendView =
                Utils.findRequiredView(source, R.id.sendBut, "method 'onSendClick'");
        // Debouncing drops taps that arrive before the next frame after an accepted one, so a
        // quick double tap calls onSendClick once.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SchoolMailDetailsActivity target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleTv = null;
        target.personTv = null;
        target.timeTv = null;
        target.contentTv = null;
        target.recyclerView = null;
        target.inputEt = null;
        target.bottomLayout = null;
        target.ll_Reply = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
