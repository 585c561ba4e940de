/*
 * Resizes the content frame's first child on each layout pass in which the visible window bottom
 * moved, ending the child at the keyboard's top edge or restoring MATCH_PARENT.
 */
package com.fenrevex.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏（或透明状态栏）页面中 windowSoftInputMode=adjustResize 不生效：软键盘弹出时页面不缩小，
 * 输入框被遮住。这里监听内容区域的布局变化，键盘弹出时把内容视图的高度缩到键盘上沿，收起后恢复。
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private FrameLayout mContent;
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    /**
     * The last visible bottom handled; a pass that sees the same value changes nothing.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        mContent = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = mContent.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        // 窗口可见区域的底边（屏幕坐标），键盘弹出时即键盘上沿
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = mChildOfContent.getRootView().getHeight();
            // The keyboard counts as shown when it hides more than a quarter of the root: with a
            // 1920 px root and a visible bottom of 1100, 820 > 480.
            if (fullHeight - usableHeightNow > fullHeight / 4) {
                // 键盘弹出：内容从自身顶边算到键盘上沿
                int[] location = new int[2];
                mContent.getLocationOnScreen(location);
                // With the content frame's top at 75 px on screen, the child becomes 1100 - 75 =
                // 1025 px tall.
                frameLayoutParams.height = usableHeightNow - location[1];
            } else {
                // 键盘收起：恢复填满
                frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // requestLayout triggers another layout pass, but that pass sees the same bottom and
            // skips this block, so no loop arises.
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
