/*
 * Sends the delete request for a reply when the popup's button is tapped, reading the reply's id
 * from the adapter list at the long-clicked position and passing a DeleteCallback that reaches
 * back to this listener and its popup.
 */
package com.xh.moudle_bbs.adapter;

import android.view.View;
import android.widget.PopupWindow;

import com.xh.module.base.repository.impl.ApiClient;

public class DeleteClickListener implements View.OnClickListener {

    public final CommentLongClickListener commentLongClickListener;
    public final PopupWindow popupWindow;


    public DeleteClickListener(CommentLongClickListener commentLongClickListener,PopupWindow popupWindow) {
        this.commentLongClickListener=commentLongClickListener;
        this.popupWindow=popupWindow;
    }

    @Override
    public void onClick(View v)
    {
        ApiClient.getInstance().deleteReply(commentLongClickListener.adapter.replays.get(commentLongClickListener.position).getId(), new DeleteCallback(this));
    }


}
