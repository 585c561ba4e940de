/*
 * Handles the server reply to a posted comment. On code 1 it builds a local comment from the
 * returned id, the text and time captured at send, and the current user, appends it to the article
 * and rebinds the rows. Any other code, or a transport error, shows the failure dialog instead.
 */
package com.xh.moudle_bbs.fragment;

import android.view.inputmethod.InputMethodManager;

import com.xh.module.base.entity.bbs.BbsComment;
import com.xh.module.base.retrofit.response.SimpleResponse;

import com.xh.module.base.callback.ResponseCallback;
import com.xh.module.base.repository.DataRepository;

import java.util.ArrayList;

public class CommentCallback extends ResponseCallback<SimpleResponse> {
    final public CommentClickListener clickListener;
    final public String commentContent;
    /**
     * The same seconds value that was sent with the request, so the local copy shows the time that
     * was posted.
     */
    final public int createTimeSeconds;

    public CommentCallback(CommentClickListener clickListener, String commentContent, int createTimeSeconds) {
        this.clickListener = clickListener;
        this.commentContent = commentContent;
        this.createTimeSeconds = createTimeSeconds;
    }

    @Override
    public void onSuccess(SimpleResponse simpleResponse) {
        if (simpleResponse.getCode() == 1) {
            // The new comment id arrives as a string; Long.valueOf throws NumberFormatException if
            // it is not numeric.
            String cid = (String) simpleResponse.getData();
            BbsComment comment = new BbsComment();
            comment.setArtId(clickListener.article.getId());
            comment.setBbsReplies(new ArrayList<>());
            comment.setContent(commentContent);
            comment.setCreateTime(createTimeSeconds);
            comment.setId(Long.valueOf(cid));
            comment.setUid(DataRepository.userInfo.getUid());
            // Adds to the article object held in the fragment's list, so the row can show the
            // comment without a reload.
            clickListener.article.getBbsComments().add(comment);
            // Rebinds from the commented row onward with the "addcomment" payload.
            clickListener.listener.fragment.adapter.notifyItemRangeChanged(clickListener.position, clickListener.listener.fragment.dataList.size(), "addcomment");
            // Toggles the keyboard that was force-shown when commenting began. A response code
            // other than 1 leaves it open and shows the failure dialog.
            clickListener.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } else {
            clickListener.listener.fragment.showFailDialogAndDismiss("失败");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        clickListener.listener.fragment.showFailDialogAndDismiss("失败");
    }
}
