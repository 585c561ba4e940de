/*
 * Provides a payment-password entry panel that inflates a layout holding a keyboard, a password
 * field and a cancel label, then routes each keyboard tap into the field. Text-bearing keys append
 * their trimmed text and image keys delete one character. The full-password callback goes straight
 * to the field, and the cancel callback goes straight to the cancel view.
 */
package com.xh.module.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.xh.module.R;

public class PayPasswordView extends LinearLayout implements View.OnClickListener {
    private LinearLayout keyboardLayout;
    private PasswordEditText passwordEdit;
    private TextView cancelView;
    private String imei;

    public PayPasswordView(Context context) {
        this(context, null);
    }

    public PayPasswordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPasswordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view must happen before the lookups below, because they search the
        // inflated children.
        inflate(context, R.layout.pay_password_layout, this);
        keyboardLayout = (LinearLayout) findViewById(R.id.keyboard);
        passwordEdit = (PasswordEditText) findViewById(R.id.passwordEdt);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        //设置键盘监听
        setItemClickListener(keyboardLayout);
    }

    /**
     * Walks the tree depth first and attaches this listener only to leaf views, so nested rows of
     * keys all report here while the groups themselves get no listener.
     */
    private void setItemClickListener(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int children = viewGroup.getChildCount();
            for (int i = 0; i < children; i++) {
                setItemClickListener(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Any TextView subclass, buttons included, counts as a key; the cancel id is excluded so
        // tapping it never types its label.
        if (view instanceof TextView && view.getId() != R.id.tv_cancel) {
            TextView tv = (TextView) view;
            String number = tv.getText().toString().trim();
            passwordEdit.addPassword(number);
        }
        if (view instanceof ImageView) {
            passwordEdit.deletePassword();
        }
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setListener(PasswordEditText.PasswordFullListener listener) {
        passwordEdit.setPasswordFullListener(listener);
    }

    public void setOnCancelClickListener(OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }
}
