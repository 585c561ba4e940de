package com.xh.module.base.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The pay password field of PayPasswordView: its number pad adds and deletes digits, each shown as
 * a dot; when the sixth digit is added the listener gets the whole password.
 */
public class PasswordEditText extends AppCompatEditText {

    /** Told the password once all its digits are entered. */
    public interface PasswordFullListener {
        void onPassword(String password);
    }

    public static final int LENGTH = 6;

    private final StringBuilder password = new StringBuilder();
    private PasswordFullListener listener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setGravity(Gravity.CENTER);
        setCursorVisible(false);
        setFocusable(false);
    }

    public void setPasswordFullListener(PasswordFullListener listener) {
        this.listener = listener;
    }

    /** Adds a digit; ignored once the password is full. */
    public void addPassword(String number) {
        if (password.length() >= LENGTH || number == null || number.isEmpty()) {
            return;
        }
        password.append(number);
        show();
        if (password.length() == LENGTH && listener != null) {
            listener.onPassword(password.toString());
        }
    }

    /** Deletes the last digit. */
    public void deletePassword() {
        if (password.length() > 0) {
            password.deleteCharAt(password.length() - 1);
            show();
        }
    }

    private void show() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            dots.append('●');
        }
        setText(dots);
    }
}
