/*
 * Hides the shared comment bar whenever the comment edit reports the keyboard going away, whatever
 * the key code or event.
 */
package com.xh.moudle_bbs.fragment;

import android.view.KeyEvent;
import android.view.View;

import com.xh.module.base.view.TextEditTextView;

public class KeyBoardHideListener implements TextEditTextView.OnKeyBoardHideListener {
    final public ItemChildClickListener listener;

    public KeyBoardHideListener(ItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onKeyBoardHide(int keyCode, KeyEvent event) {
        GuanzhuFragment.relativeLayout.setVisibility(View.GONE);
    }
}
