/*
 * Stand-in for com.tamsiree.rxui.view.RxTextViewVertical of the RxTool (RxUI) library, which no
 * registry serves: a vertical text ticker. It shows the texts of setTextList one after the other,
 * each held for the still time and scrolled up with a slide animation; a tap reports the index of
 * the text shown. Only the members the code calls.
 */
package com.tamsiree.rxui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

public class RxTextViewVertical extends TextSwitcher {

    /** Told which text (its index in the list) was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    private float textSize = 14f;
    private int padding = 5;
    private int textColor = 0xFF000000;
    private long animTime = 300;
    private long stillTime = 3000;
    private int currentId = -1;
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!scrolling || textList.isEmpty()) {
                return;
            }
            currentId = (currentId + 1) % textList.size();
            setText(textList.get(currentId));
            handler.postDelayed(this, stillTime + animTime);
        }
    };

    public RxTextViewVertical(Context context) {
        this(context, null);
    }

    public RxTextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                return RxTextViewVertical.this.makeView();
            }
        });
    }

    /** Text size (sp), padding (px) and colour of the texts; textColor is a colour value or a colour resource id. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = resolveColor(textColor);
        for (int i = 0; i < getChildCount(); i++) {
            styleText((TextView) getChildAt(i));
        }
    }

    /** How long the scroll from one text to the next takes, in ms. */
    public void setAnimTime(long animDuration) {
        this.animTime = animDuration;
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** How long each text stays before the next one comes, in ms. */
    public void setTextStillTime(long time) {
        this.stillTime = time;
    }

    /** The texts to show in turn (copied); the ticker starts again from the first. */
    public void setTextList(List<String> titles) {
        textList.clear();
        if (titles != null) {
            textList.addAll(titles);
        }
        currentId = -1;
    }

    /** A text view as the ticker shows its texts in (the switcher made its two at construction). */
    public View makeView() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        styleText(t);
        t.setClickable(true);
        t.setOnClickListener(v -> {
            if (itemClickListener != null && !textList.isEmpty() && currentId >= 0) {
                itemClickListener.onItemClick(currentId % textList.size());
            }
        });
        return t;
    }

    /** Shows the first text now and the next ones in turn. */
    public void startAutoScroll() {
        handler.removeCallbacks(next);
        scrolling = true;
        next.run();
    }

    /** Stops on the text shown. */
    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The index of the text shown, -1 before the first. */
    public int getCurrentIndex() {
        return currentId;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }

    private void styleText(TextView t) {
        t.setPadding(padding, padding, padding, padding);
        t.setTextColor(textColor);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    private int resolveColor(int color) {
        // colour resource ids are 0x7f...... / 0x01......; a colour value has an alpha byte
        if ((color >>> 24) == 0x7f || (color >>> 24) == 0x01) {
            try {
                return getResources().getColor(color);
            } catch (RuntimeException notAResource) {
                return color;
            }
        }
        return color;
    }
}
