package com.xh.module.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Tells the user why a permission is asked for, while the system asks: a panel at the top of the
 * screen with a title and an explanation, which goes away by itself after a few seconds or on a tap.
 */
public class PermissionTipHelper {

    /** How long the panel stays. */
    public static final long SHOW_MS = 4000;

    /**
     * Shows the panel over the window of anchor.
     *
     * @param activity the screen that asks
     * @param anchor   any view of that screen (gives the window)
     * @param title    e.g. "相机权限说明："
     * @param content  e.g. "用于扫二维码操作"
     */
    public static void show(Activity activity, View anchor, String title, String content) {
        if (activity == null || anchor == null || activity.isFinishing()) {
            return;
        }
        int padding = dp(activity, 12);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(activity, 8));
        background.setStroke(dp(activity, 1), Color.parseColor("#DDDDDD"));
        panel.setBackground(background);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        panel.addView(titleView);

        TextView contentView = new TextView(activity);
        contentView.setText(content);
        contentView.setTextColor(Color.parseColor("#666666"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        panel.addView(contentView);

        int width = activity.getResources().getDisplayMetrics().widthPixels - 2 * dp(activity, 16);
        final PopupWindow popup = new PopupWindow(panel, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOutsideTouchable(true);
        panel.setOnClickListener(v -> popup.dismiss());
        View root = anchor.getRootView();
        root.post(() -> {
            if (activity.isFinishing() || root.getWindowToken() == null) {
                return;
            }
            popup.showAtLocation(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, dp(activity, 48));
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    popup.dismiss();
                }
            });
            root.postDelayed(() -> {
                if (popup.isShowing() && !activity.isFinishing()) {
                    popup.dismiss();
                }
            }, SHOW_MS);
        });
    }

    private static int dp(Activity activity, int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
