/*
 * Stand-in for com.third.tooltip.SimpleTooltip, a renamed copy of a small tooltip library
 * carried inside the bank SDK's keypad (com.fenrevex.keyboard); the copy is not served by any
 * registry. Written from its callers (FenrevexKeyPad$8/$9, the key preview above a pressed key):
 * it shows the text, in the given content layout when one is set, in a PopupWindow placed next
 * to the anchor view. No arrow is drawn.
 */
package com.third.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {

    private final Context context;
    private final View anchorView;
    private final CharSequence text;
    private final int gravity;
    private final boolean dismissOnOutsideTouch;
    private final boolean dismissOnInsideTouch;
    private final boolean focusable;
    private final int contentLayoutRes;
    private final int textViewId;
    /** Below 0: the tooltip starts at the anchor's left edge; above 0: it ends at its right edge; 0: centred. */
    private final int customTextBgDirection;

    private PopupWindow popupWindow;

    private SimpleTooltip(Builder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        this.text = builder.text;
        this.gravity = builder.gravity;
        this.dismissOnOutsideTouch = builder.dismissOnOutsideTouch;
        this.dismissOnInsideTouch = builder.dismissOnInsideTouch;
        this.focusable = builder.focusable;
        this.contentLayoutRes = builder.contentLayoutRes;
        this.textViewId = builder.textViewId;
        this.customTextBgDirection = builder.customTextBgDirection;
    }

    /** Shows the tooltip next to the anchor view; does nothing while the anchor is not attached to a window. */
    public void show() {
        if (anchorView.getWindowToken() == null) {
            return;
        }
        View content = createContentView();
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(dismissOnOutsideTouch);
        if (dismissOnInsideTouch) {
            content.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    dismiss();
                    return true;
                }
            });
        }

        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorY = location[1];
        int anchorWidth = anchorView.getWidth();
        int anchorHeight = anchorView.getHeight();

        int x;
        int y;
        int side = Gravity.getAbsoluteGravity(gravity, anchorView.getLayoutDirection());
        if (side == Gravity.LEFT || side == Gravity.RIGHT) {
            x = side == Gravity.LEFT ? anchorX - width : anchorX + anchorWidth;
            y = anchorY + (anchorHeight - height) / 2;
        } else {
            if (customTextBgDirection < 0) {
                x = anchorX;
            } else if (customTextBgDirection > 0) {
                x = anchorX + anchorWidth - width;
            } else {
                x = anchorX + (anchorWidth - width) / 2;
            }
            y = side == Gravity.BOTTOM ? anchorY + anchorHeight : anchorY - height;
        }
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private View createContentView() {
        if (contentLayoutRes != 0) {
            View content = LayoutInflater.from(context).inflate(contentLayoutRes, null, false);
            View textView = textViewId != 0 ? content.findViewById(textViewId) : content;
            if (textView instanceof TextView) {
                ((TextView) textView).setText(text);
            }
            return content;
        }
        TextView textView = new TextView(context);
        int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        textView.setText(text);
        return textView;
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private boolean showArrow = true;
        private boolean focusable;
        private int contentLayoutRes;
        private int textViewId;
        private int customTextBgDirection;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Side of the anchor to show on: Gravity.TOP, BOTTOM, START/LEFT or END/RIGHT. */
        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismissOnOutsideTouch) {
            this.dismissOnOutsideTouch = dismissOnOutsideTouch;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismissOnInsideTouch) {
            this.dismissOnInsideTouch = dismissOnInsideTouch;
            return this;
        }

        /** Kept for the callers; this stand-in draws no arrow. */
        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        /** Layout to show, and the id of the TextView in it that gets the text. */
        public Builder contentView(int layoutRes, int textViewId) {
            this.contentLayoutRes = layoutRes;
            this.textViewId = textViewId;
            return this;
        }

        public Builder focusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /** Below 0: align with the anchor's left edge; above 0: with its right edge; 0: centre. */
        public Builder setCustomTextBgDirection(int direction) {
            this.customTextBgDirection = direction;
            return this;
        }

        public SimpleTooltip build() {
            if (context == null) {
                throw new IllegalArgumentException("Context not specified.");
            }
            if (anchorView == null) {
                throw new IllegalArgumentException("Anchor view not specified.");
            }
            return new SimpleTooltip(this);
        }
    }
}
