/*
 * Lists the signed-in user's bound bank cards in a pull-to-refresh list, unbinds a card after a
 * confirm dialog, and opens PayBankInfoActivity to add a card. onCreate builds the views and the
 * adapter before the first load. getData refills dataList, the list the adapter was built on, and
 * then notifies the adapter. Unbinding, pulling to refresh and returning from a started activity
 * all go back through getData, so the list is always reloaded from the server and never edited in
 * place.
 */
package com.xh.module_me.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.BankCard
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R
import com.xh.module_me.adapter.PayBankAdapter

import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.model.StatusResponse
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.luck.picture.lib.tools.ToastUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.kotlin.onClick
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class PayBankListActivity : BackActivity() {
    /**
     * Assigned in initView; getData's success path dereferences it with !!, so initView has to run
     * before any response arrives, which onCreate ensures by calling it first.
     */
    var adapter: PayBankAdapter? = null

    /**
     * The adapter is constructed with this instance, so getData clears and refills it rather than
     * assigning the field a new list.
     */
    var dataList: MutableList<BankCard> = ArrayList()
    private fun getData() {
        // Queries by the user's uid turned into a string; both the success and error paths stop
        // the refresh animation after 500 ms.
        LoginRepository.getInstance().queryBankCards(DataRepository.userInfo.uid.toString() + "", object : ResponseCallback<SimpleResponse<List<BankCard>>>() {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(response: SimpleResponse<List<BankCard>>) {
                Log.e("PAY", gson.toJson(response))
                // Only code 1 changes the list; any other code keeps the current cards on screen
                // and only stops the refresh.
                if (response.code == 1) {
                    dataList.clear()
                    dataList.addAll(response.data)
                    // An empty result shows the no-data image and the add-card layout. With one or
                    // more cards both are hidden, so this screen offers adding only when no card
                    // is bound.
                    if (dataList.size == 0) {
                        findViewById<ImageView>(R.id.iv_no_data_bg).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.layout_add_bank).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_no_data_bg).visibility = View.GONE
                        findViewById<ConstraintLayout>(R.id.layout_add_bank).visibility = View.GONE
                    }
                    adapter!!.notifyDataSetChanged()
                }
                // This call sits outside the code check, so the spinner also stops when the server
                // returns a non-1 code.
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }

            override fun onError(e: Throwable) {
                Log.e("PAY", "银行卡异常:$e")
                findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(500)
            }
        })
    }

    private fun initView() {
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableRefresh(true)
        // Load-more is off, so the LoadMoreListener registered next is not triggered while this
        // setting holds.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener(LoadMoreListener)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                Log.e("TAG", "刷新")
                getData()
            }
        })
        // Request code 1000 is never checked; onActivityResult reloads the list for any result.
        findViewById<ConstraintLayout>(R.id.layout_add_bank).onClick(0L) { _: View -> //添加银行卡
            val intent = Intent(this@PayBankListActivity,PayBankInfoActivity::class.java)
            startActivityForResult(intent,1000)
        }
        adapter = PayBankAdapter(dataList)
        adapter!!.setOnItemChildClickListener(object : OnItemChildClickListener {
            // Only the remove view reacts. The dialog's confirm action captures position and uses
            // it to pick the card when the user confirms.
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                //移除银行卡
                if (view.id == R.id.tv_remove_card) {
                    // The confirm action is styled as negative; it starts the unbind request and
                    // then dismisses the dialog, without waiting for the request to finish.
                    QMUIDialog.MessageDialogBuilder(this@PayBankListActivity)
                            .setMessage("确定解绑该银行卡吗？")
                            .setSkinManager(QMUISkinManager.defaultInstance(this@PayBankListActivity))
                            .addAction("取消", DismissDialogListener.instance)
                            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, _ ->
                                removeBankCard(position)
                                dialog.dismiss()
                            }
                            .create(R.style.QMUI_Dialog)
                            .show()
                }
            }

        })
        // The layout manager is set before the adapter is attached.
        findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.listRecyclerView)?.adapter = adapter
    }

    private fun removeBankCard(position: Int) {
        // The card number is read from dataList[position] when the user confirms, so position must
        // still be valid in the current list. On success the list is reloaded through getData
        // instead of the row being removed.
        LoginRepository.getInstance().unbindBankCard(DataRepository.userInfo.uid.toString() + "", dataList[position].bankCard, object : ResponseCallback<StatusResponse>() {
            override fun onSuccess(response: StatusResponse) {
                Log.e("PAY", gson.toJson(response))
                if (response.code == 1) {
                    getData()
                    // The server's message is toasted whatever the result code is.
                    ToastUtils.s(this@PayBankListActivity, response.message)
                } else {
                    ToastUtils.s(this@PayBankListActivity, response.message)
                }
            }

            // Network errors are only logged; the user sees no message.
            override fun onError(e: Throwable) {
                Log.e("PAY", "签约银行卡异常:$e")
            }
        })
    }

    /**
     * Reloads for every request and result code, cancellations included.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //刷新列表
        getData()
    }

    /**
     * The order matters: the layout has to be set before findViewById, and initView must create
     * the adapter before getData can notify it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_bank_list)
        initView()
        getData()
    }
}
