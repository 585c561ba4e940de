package com.xh.module.base.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a number field to a decimal number with at most two digits after the point: a leading
 * point becomes "0.", further digits after the second decimal are dropped.
 */
public class DecimalTextWatcher implements TextWatcher {

    private static final int DECIMALS = 2;

    private final EditText editText;

    public DecimalTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String fixed = text;
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        int point = fixed.indexOf('.');
        if (point >= 0 && fixed.length() - point - 1 > DECIMALS) {
            fixed = fixed.substring(0, point + 1 + DECIMALS);
        }
        if (!fixed.equals(text)) {
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), fixed);
            editText.addTextChangedListener(this);
            editText.setSelection(s.length());
        }
    }
}
