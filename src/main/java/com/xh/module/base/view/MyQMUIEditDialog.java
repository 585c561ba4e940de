/*
 * Provides a QMUI dialog whose builder supplies a content area with a single edit box and a
 * right-side icon. The setters only store options. onCreateContent reads them once when it builds
 * the layout, so they must be set before the content is created. onCreateContent creates the edit
 * text and the icon and assigns them to the public fields. onAfterCreate then uses editText to
 * focus it and show the keyboard after a delay, and to hide the keyboard on dismiss. Outer margins
 * come from onCreateContentLayoutParams.
 */
package com.xh.module.base.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBaseDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogRootLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogView;

import com.qmuiteam.qmui.skin.QMUISkinHelper;
import com.qmuiteam.qmui.skin.QMUISkinValueBuilder;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUILangHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;

public class MyQMUIEditDialog extends QMUIBaseDialog {
    public MyQMUIEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds a dialog holding one edit box with an optional right icon. The keyboard opens after
     * the dialog is shown and closes when it is dismissed. editText and rightIcon stay null until
     * onCreateContent has built the content.
     */
    public static class EditDialogBuilder extends QMUIDialogBuilder<EditDialogBuilder> {
        /**
         * Applied only when no transformationMethod is set.
         */
        private int inputType = InputType.TYPE_CLASS_TEXT;
        public String placeholder;
        private DigitsKeyListener keyListener;
        /**
         * Null or empty text leaves the edit box empty.
         */
        private CharSequence defaultText = null;
        private TextWatcher textWatcher;
        public EditText editText;
        public AppCompatImageView rightIcon;
        private InputFilter[] filters;
        public TransformationMethod transformationMethod;

        public EditDialogBuilder(Context context) {
            super(context);
        }

        public EditText getEditText() {
            return editText;
        }

        public ImageView getRightIcon() {
            return rightIcon;
        }

        public EditDialogBuilder setDefaultText(CharSequence text) {
            this.defaultText = text;
            return this;
        }

        public EditDialogBuilder setFilters(InputFilter[] filters) {
            this.filters = filters;
            return this;
        }

        public EditDialogBuilder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public EditDialogBuilder setKeyListener(String contentAllow) {
            // Only characters in contentAllow can be typed; with "0123456789" the box accepts
            // digits alone.
            this.keyListener = DigitsKeyListener.getInstance(contentAllow);
            return this;
        }

        public EditDialogBuilder setPlaceholderRes(@StringRes int res) {
            // Resolves the string with the builder's base context, then stores it exactly as
            // setPlaceholder does.
            return setPlaceholder(getBaseContext().getResources().getString(res));
        }

        public EditDialogBuilder setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public EditDialogBuilder setTextWatcher(TextWatcher textWatcher) {
            this.textWatcher = textWatcher;
            return this;
        }

        public EditDialogBuilder setTransformationMethod(TransformationMethod transformationMethod) {
            this.transformationMethod = transformationMethod;
            return this;
        }

        @Override
        public void onAfterCreate(final QMUIDialog dialog, QMUIDialogRootLayout dialogRootLayout, final Context context) {
            super.onAfterCreate(dialog, dialogRootLayout, context);
            // Captured once, so the dismiss listener and the delayed task use the same manager.
            final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Relies on editText having already been assigned in onCreateContent.
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            });
            // Posted on the edit box, so it runs on the UI thread 300 ms later, once the dialog
            // has had time to appear. Requesting focus first makes the edit box the view the
            // keyboard is shown for.
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.requestFocus();
                    inputMethodManager.showSoftInput(editText, 0);
                }
            }, 300);
        }

        @Nullable
        @Override
        public View onCreateContent(QMUIDialog dialog, QMUIDialogView parent, Context context) {
            QMUIConstraintLayout layout = new QMUIConstraintLayout(context);
            // Passed as the bottom divider's thickness, with zero insets on both sides.
            int inputPadding = QMUIResHelper.getAttrDimen(context, R.attr.qmui_dialog_edit_bottom_line_height);
            layout.onlyShowBottomDivider(0, 0, inputPadding,
                    QMUIResHelper.getAttrColor(context, R.attr.qmui_skin_support_dialog_edit_bottom_line_color));
            // The builder comes from a shared pool. It is reused for the edit box after clear()
            // and handed back by release(), after which it must not be touched.
            QMUISkinValueBuilder skinBuilder = QMUISkinValueBuilder.acquire();
            skinBuilder.bottomSeparator(R.attr.qmui_skin_support_dialog_edit_bottom_line_color);
            QMUISkinHelper.setSkinValue(layout, skinBuilder);
            editText = new AppCompatEditText(context);
            editText.setBackgroundResource(0);
            // Applies the dialog's edit-content text style, passing hasTitle() so the style can
            // differ with or without a title.
            QMUIDialog.MessageDialogBuilder.assignMessageTvWithAttr(editText, hasTitle(), R.attr.qmui_dialog_edit_content_style);
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            // The keyboard's action key shows Go.
            editText.setImeOptions(EditorInfo.IME_ACTION_GO);
            // The right icon's bottom constraint refers to this id, so it must stay in step with
            // createRightIconLayoutParams.
            editText.setId(R.id.qmui_dialog_edit_input);
            if (!QMUILangHelper.isNullOrEmpty(defaultText)) {
                editText.setText(defaultText);
            }
            if (textWatcher != null) {
                editText.addTextChangedListener(textWatcher);
            }
            skinBuilder.clear();
            skinBuilder.textColor(R.attr.qmui_skin_support_dialog_edit_text_color);
            skinBuilder.hintColor(R.attr.qmui_skin_support_dialog_edit_text_hint_color);
            QMUISkinHelper.setSkinValue(editText, skinBuilder);
            QMUISkinValueBuilder.release(skinBuilder);
            rightIcon = new AppCompatImageView(context);
            rightIcon.setId(R.id.qmui_dialog_edit_right_icon);
            rightIcon.setVisibility(View.GONE); // 默认为未显示 可手动设置显示 可由外部传入具体配置
            // Runs before the input type, hint, key listener and filters are applied. Any of those
            // that a subclass sets on editText here is overwritten when the builder has its own
            // value. The input type is always overwritten unless a transformationMethod is set.
            attachRightIcon(rightIcon, editText);
            // The two options exclude each other. A transformation method such as password masking
            // leaves the edit box's input type at its default, and setInputType is used only when
            // no transformation method is given.
            if (transformationMethod != null) {
                editText.setTransformationMethod(transformationMethod);
            } else {
                editText.setInputType(inputType);
            }
            if (placeholder != null) {
                editText.setHint(placeholder);
            }
            if (keyListener != null) {
                // Set after the input type, so the digits listener decides which characters are
                // accepted.
                editText.setKeyListener(keyListener);
            }
            if (filters != null) {
                // Replaces any filters already on the edit box, including ones added in
                // attachRightIcon.
                editText.setFilters(filters);
            }
            layout.addView(editText, createEditTextLayoutParams(context));
            layout.addView(rightIcon, createRightIconLayoutParams(context));
            return layout;
        }

        // Hook for subclasses to configure the right icon.
        public void attachRightIcon(AppCompatImageView rightIcon, EditText editText) {
        }

        public ConstraintLayout.LayoutParams createEditTextLayoutParams(Context context) {
            // A width of 0 makes the edit box stretch between the parent's left edge and the
            // icon's left edge. When the icon is GONE it collapses at the parent's right, and
            // goneRightMargin drops the 5 dp gap so the box reaches the edge.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.rightToLeft = R.id.qmui_dialog_edit_right_icon;
            lp.rightMargin = QMUIDisplayHelper.dp2px(context, 5);
            lp.goneRightMargin = 0;
            return lp;
        }

        public ConstraintLayout.LayoutParams createRightIconLayoutParams(Context context) {
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            // Keeps the icon at the right edge, with its bottom lined up with the edit box's
            // bottom.
            lp.bottomToBottom = R.id.qmui_dialog_edit_input;
            return lp;
        }

        @Override
        public ConstraintLayout.LayoutParams onCreateContentLayoutParams(Context context) {
            // Starts from the base params and overrides all four margins: the dialog's horizontal
            // padding on both sides, and the edit-specific top and bottom margins.
            ConstraintLayout.LayoutParams lp = super.onCreateContentLayoutParams(context);
            int padding = QMUIResHelper.getAttrDimen(context, R.attr.qmui_dialog_padding_horizontal);
            lp.rightMargin = lp.leftMargin = padding;
            lp.topMargin = QMUIResHelper.getAttrDimen(context, R.attr.qmui_dialog_edit_margin_top);
            lp.bottomMargin = QMUIResHelper.getAttrDimen(context, R.attr.qmui_dialog_edit_margin_bottom);
            return lp;
        }
    }
}
