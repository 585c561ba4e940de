package com.xh.module.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: the view is inflated from {@link #initLayout()} once and handed to
 * {@link #initView(View)} once it is the fragment's view; a page that comes back (a pager
 * attaches it again) gets the same view, with what initView added to it; QMUI tip dialogs as in
 * {@link BaseActivity}; EventBus registration of fragments that have {@code @Subscribe} methods.
 */
public abstract class BaseFragment extends Fragment {

    public final String TAG = getClass().getSimpleName();
    public Gson gson = new Gson();
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /** The context the fragment is attached to. */
    protected Context context;

    private final TipDialogs tips = new TipDialogs(mHandler);
    private View rootView;

    /** The layout of the fragment's view. */
    public abstract int initLayout();

    /** Sets up the fragment's view (already {@link #getView()}). */
    public abstract void initView(View rootView);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.hasSubscriberMethods(this) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            return rootView;
        }
        return inflater.inflate(initLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (rootView != view) {
            rootView = view;
            initView(view);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        dismissDialog();
        super.onDestroy();
    }

    // ---- tip dialogs ----

    private void showTip(int iconType, String message) {
        tips.show(getActivity(), iconType, message);
    }

    private void showTipAndDismiss(int iconType, String message) {
        tips.showAndDismiss(getActivity(), iconType, message, null);
    }

    public void dismissDialog() {
        tips.dismiss();
    }

    public void showSuccessDialog(String message) {
        showTip(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    public void showLoadingDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_LOADING, message);
    }

    public void showSuccessDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_SUCCESS, message);
    }

    public void showFailDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_FAIL, message);
    }

    public void showInfoDialogAndDismiss(String message) {
        showTipAndDismiss(QMUITipDialog.Builder.ICON_TYPE_INFO, message);
    }
}
