/*
 * Delete action of the confirmation dialog: it dismisses the dialog, then asks the server to
 * delete the article. It passes itself to DeleteCallback, which uses the stored row position and
 * fragment to handle the reply.
 */
package com.xh.moudle_bbs.fragment;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.xh.module.base.entity.bbs.BbsArticle;

import com.xh.module.base.repository.impl.ApiClient;

public class DeleteConfirmListener implements QMUIDialogAction.ActionListener {
    final public ItemChildClickListener listener;
    final public BbsArticle article;
    final public int position;

    public DeleteConfirmListener(ItemChildClickListener listener, BbsArticle article, int position) {
        this.listener = listener;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        ApiClient.getInstance().deleteArticle(article.getId(), new DeleteCallback(this));
    }
}
