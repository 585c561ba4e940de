/*
 * Shows a message dialog built from intent extras while, at the same time, asking LoginRepository
 * for the DeYuan entry with the given id. The request result is only logged or ignored, and it
 * never changes the dialog. Both dialog buttons dismiss the dialog and finish the activity, so the
 * screen stays open only as long as the dialog.
 */
package com.xh.module.base.activity

import android.os.Bundle
import android.util.Log
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.impl.LoginRepository
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.xh.module.R
import com.xh.module.base.BaseActivity
import com.xh.module.base.entity.DeYuan
import com.xh.module.base.retrofit.response.SimpleResponse

class Rout3Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_null)
        Log.d("12", "----------2--" + intent.getStringExtra("id"))
        // The "id" extra must be present and must parse as a Long, so "42" becomes 42L. A missing
        // extra throws at !!, and a non-numeric one throws in toLong.
        LoginRepository.getInstance().getDeYuan(intent.getStringExtra("id")!!.toLong(), object :
            ResponseCallback<SimpleResponse<DeYuan>>() {
            override fun onSuccess(response: SimpleResponse<DeYuan>) {
                // The whole response is serialized with the inherited gson and logged, and nothing
                // is shown to the user.
                Log.e("PAY", gson.toJson(response))
            }

            override fun onError(throwable: Throwable) {
                // On failure only the inherited dismissDialog runs, and the error itself is
                // dropped.
                dismissDialog()
            }

        })

        // The dialog is built at once, without waiting for the request, and its text comes from
        // the "content" extra.
        QMUIDialog.MessageDialogBuilder(this@Rout3Activity)
            .setMessage(intent.getStringExtra("content"))
            .setSkinManager(QMUISkinManager.defaultInstance(this@Rout3Activity))
            .addAction("取消", object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    finish()
                }
            })

            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, object : QMUIDialogAction.ActionListener {
                override fun onClick(dialog: QMUIDialog, index: Int) {
                    dialog.dismiss()
                    finish()
                }
            })
            .create(R.style.QMUI_Dialog)
            .show()
    }
}
