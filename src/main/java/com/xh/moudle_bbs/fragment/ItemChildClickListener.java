/*
 * Routes taps on a row's like, comment and delete views. Like flips the article's flag locally and
 * rebinds. Comment opens the shared comment bar with the keyboard and wires its commit button to
 * the tapped article. Delete opens a confirmation dialog whose two actions are the cancel and
 * delete listeners. Each helper keeps a reference back to this listener to reach the fragment.
 */
package com.xh.moudle_bbs.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.view.TextEditTextView;
import com.xh.moudle_bbs.R;

public class ItemChildClickListener implements OnItemChildClickListener {
    final public GuanzhuFragment fragment;

    public ItemChildClickListener(GuanzhuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // With an empty list the adapter shows the empty view, and get(position) would have no
        // article to return.
        if (fragment.dataList.size() == 0) {
            return;
        }

        BbsArticle article = fragment.dataList.get(position);

        if (view.getId() == R.id.zan) { //点赞

            // Only the local flag changes and no request is sent. The "havezan" payload rebinds
            // from this row onward.
            boolean havezan = fragment.dataList.get(position).getHavezan();
            fragment.dataList.get(position).setHavezan(!havezan);
            fragment.adapter.notifyItemRangeChanged(position, fragment.dataList.size(), "havezan");
        }

        if (view.getId() == R.id.commentTv) { //评论

            GuanzhuFragment.relativeLayout.setVisibility(View.VISIBLE);

            final TextEditTextView commentEdit = (TextEditTextView) GuanzhuFragment.relativeLayout.findViewById(R.id.comment_edit);
            Button commitButton = (Button) GuanzhuFragment.relativeLayout.findViewById(R.id.btn_comment_commit);

            // The edit is made focusable first, because requestFocus has no effect on a view that
            // cannot take focus.
            commentEdit.setFocusable(true);
            commentEdit.setFocusableInTouchMode(true);
            commentEdit.requestFocus();

            commentEdit.setOnKeyBoardHideListener(new KeyBoardHideListener(this));

            final android.view.inputmethod.InputMethodManager inputMethodManager = (android.view.inputmethod.InputMethodManager)
                    fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Forces the keyboard open. CommentCallback toggles it closed after a successful post.
            inputMethodManager.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
            // Each tap sets a new listener, replacing the last one, so commit always posts to the
            // most recently tapped article and position.
            commitButton.setOnClickListener(new CommentClickListener(this, commentEdit, article, position, inputMethodManager));
        }

        // The dialog is only built here; nothing is deleted until its delete action is chosen.
        if (view.getId() == R.id.deleteTv) { //删除
            new QMUIDialog.MessageDialogBuilder(fragment.getContext())
                    .setTitle("提示")
                    .setMessage("确定要删除这篇帖子吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                    .addAction("取消", new CancelDialogListener(this))
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new DeleteConfirmListener(this, article, position))
                    .create(R.style.QMUI_Dialog)
                    .show();
        }

    }
}
