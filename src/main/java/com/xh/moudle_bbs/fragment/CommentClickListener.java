/*
 * Click handler for the comment commit button. It reads the edit text and, if it is non-empty,
 * sends it with the article id, the current user id and a seconds timestamp, handing the same text
 * and time to CommentCallback. Empty text shows the failure dialog and sends nothing.
 */
package com.xh.moudle_bbs.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.xh.module.base.entity.bbs.BbsArticle;
import com.xh.module.base.view.TextEditTextView;

import com.xh.module.base.repository.DataRepository;
import com.xh.module.base.repository.impl.ApiClient;

public class CommentClickListener implements View.OnClickListener {
    final public ItemChildClickListener listener;
    final public TextEditTextView commentEdit;
    final public BbsArticle article;
    final public int position;
    /**
     * Kept so CommentCallback can close the keyboard after a successful post.
     */
    final public InputMethodManager inputMethodManager;

    public CommentClickListener(ItemChildClickListener listener, TextEditTextView commentEdit, BbsArticle article, int position, InputMethodManager inputMethodManager) {
        this.listener = listener;
        this.commentEdit = commentEdit;
        this.article = article;
        this.position = position;
        this.inputMethodManager = inputMethodManager;
    }

    @Override
    public void onClick(View v) {
        String commentText = commentEdit.getText().toString();
        if (!TextUtils.isEmpty(commentText)) {
            // Milliseconds divided by 1000 then cast to int; for example, 12,345 ms gives 12. The
            // one value goes to both the request and the callback.
            int createTimeSeconds = (int) (System.currentTimeMillis() / 1000);
            ApiClient.getInstance().sendComment(commentText, article.getId(), DataRepository.userInfo.getUid(),
                    createTimeSeconds, new CommentCallback(this, commentText, createTimeSeconds));
        } else {
            listener.fragment.showFailDialogAndDismiss("请输入内容");
        }
    }
}
