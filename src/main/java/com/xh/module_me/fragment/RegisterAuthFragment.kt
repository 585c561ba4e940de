/*
 * Lists the registration requests for the current role's class, and lets the user approve them or
 * delete them. Approval works one row at a time from a row button, or in bulk for rows marked as
 * selected. Deletion starts with a left swipe and needs a confirmation dialog. Every list
 * operation goes through RegisterAuthDataSource, which reports back through ResponseCallback
 * objects. Each result changes the shared dataList in place and then notifies the adapter. Network
 * loads start from initView and again from onStart. Pull-to-refresh also reloads the list.
 */
package com.xh.module_me.fragment

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.xh.module.base.BaseFragment
import com.xh.module.base.entity.RegisterAuth
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_me.R
import com.xh.module_me.adapter.RegisterAuthAdapter

import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.RegisterAuthDataSource
import com.luck.picture.lib.tools.ToastUtils

class RegisterAuthFragment : BaseFragment() {

    /**
     * Current page number. Only loadMoreInfos changes it, and hasMore multiplies it by pageSize to
     * get the row count at which load-more is enabled.
     */
    var page = 1

    var pageSize = 10

    /**
     * Backing rows for the adapter. Code here only clears, fills, removes from or flags this list
     * in place, and never reassigns it; each change is followed by an adapter notification.
     */
    var dataList: MutableList<RegisterAuth> = mutableListOf()

    /**
     * Null until initView builds it. Callbacks use ?. or !! on it depending on the call site.
     */
    var adapter: RegisterAuthAdapter? = null


    /**
     * Turns on pull-to-refresh and turns off load-more. A refresh calls loadNewInfos, which ends
     * the refresh animation in both of its callbacks; a load-more gesture, if enabled, calls
     * loadMoreInfos.
     */
    private fun initRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableRefresh(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setEnableLoadMore(false)

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    Log.e("TAG", "加载更多")
                    loadMoreInfos()
                }
            })
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    Log.e("TAG", "刷新")
                    loadNewInfos()
                }
            })
    }

    override fun initLayout(): Int {
        return R.layout.fragment_register_auth
    }

    /**
     * The setup relies on requireView(), so it must run after the layout from initLayout has
     * become the fragment's view. The touch helper and the empty view are attached before the
     * first load, and the refresh and button listeners after it.
     */
    override fun initView(rootView: View?) {
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .setLayoutManager(androidx.recyclerview.widget.LinearLayoutManager(requireContext()))
        // The adapter is built over dataList itself, so changes made later to that list are what
        // it displays once notified.
        adapter = RegisterAuthAdapter(R.layout.item_register_auth, dataList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val emptyView =
            LayoutInflater.from(requireContext()).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv = emptyView.findViewById<TextView>(R.id.tv_empty)
        tipsTv.setText("暂无学生申请")
        // Only views carrying these two ids pass taps to ItemChildClickListener; taps on other
        // child views are not routed to it.
        adapter?.addChildClickViewIds(R.id.uploadBtn)
        adapter?.addChildClickViewIds(R.id.clickView)
        adapter?.setOnItemChildClickListener(ItemChildClickListener(this))

        initTouch()

        // Shown by the adapter whenever dataList has no rows, for example after a load that
        // returns a non-200 code.
        adapter!!.setEmptyView(emptyView)
        initData()

        initRefresh()
        initClick()

    }

    /**
     * Holds the fragment so that it and its nested listeners can reach dataList, the dialog
     * helpers and mHandler without capturing the fragment implicitly.
     */
    private class ItemChildClickListener(private val fragment: RegisterAuthFragment) :
        OnItemChildClickListener {

        override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            when (view.id) {
                R.id.uploadBtn -> {
                    // Asks for confirmation first. Only the confirm action sends an approval, for
                    // the row at the tapped position.
                    QMUIDialog.MessageDialogBuilder(fragment.requireContext())
                        .setTitle("提示")
                        .setMessage("确认学生信息准确无误？")
                        .setSkinManager(QMUISkinManager.defaultInstance(fragment.requireContext()))
                        .addAction("取消", DismissDialogListener)
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, ConfirmUploadListener(this, position, adapter))
                        .create(R.style.QMUI_Dialog)
                        .show()

                }

                R.id.clickView -> {
                    Log.d(fragment.TAG, "initView:isSelect " + fragment.dataList[position].isSelect)
                    // Flips the row's selection flag. The approval button later reads this flag to
                    // choose which rows to submit, and the row is rebound so its look follows the
                    // flag.
                    fragment.dataList[position].isSelect = !fragment.dataList[position].isSelect
                    adapter.notifyItemChanged(position)
                }

                else -> {
                    Log.d(
                        fragment.TAG,
                        "initView:isSelect2 " + fragment.dataList[position].isSelect
                    )
                }

            }

        }

        /**
         * The position is captured at tap time but only used to index dataList when the confirm
         * button is pressed. An index that is out of range by then throws, and the catch in
         * onClick prints the stack trace.
         */
        private class ConfirmUploadListener(
            private val listener: ItemChildClickListener,
            private val position: Int,
            private val adapter: BaseQuickAdapter<*, *>
        ) : QMUIDialogAction.ActionListener {

            override fun onClick(dialog: QMUIDialog, which: Int) {
                try {
                    val id = listener.fragment.dataList[position].id
                    // The dialog is passed to the callback so that it is dismissed only when a
                    // response or an error arrives.
                    RegisterAuthDataSource.getInstance().approveRegisterAuth(id, RemoveItemCallback(this, dialog))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            private class RemoveItemCallback(
                private val confirm: ConfirmUploadListener,
                private val dialog: QMUIDialog
            ) : ResponseCallback<SimpleResponse<*>>() {

                /**
                 * Only a 200 code removes the row. Any other code shows the failure dialog and
                 * keeps the row.
                 */
                override fun onSuccess(response: SimpleResponse<*>) {
                    if (response.code == 200) {
                        dialog.dismiss()
                        confirm.listener.fragment.showSuccessDialogAndDismiss("提交成功")
                        // The row is removed by index, and the adapter is told about the removal
                        // before the rows below are rebound. For example, removing index 1 from 5
                        // rows leaves 4, so rows from index 1 onward are refreshed with their new
                        // positions.
                        confirm.listener.fragment.dataList.removeAt(confirm.position)
                        confirm.adapter.notifyItemRemoved(confirm.position)
                        confirm.adapter.notifyItemRangeChanged(
                            confirm.position,
                            confirm.listener.fragment.dataList.size
                        )
                    } else {
                        confirm.listener.fragment.showFailDialogAndDismiss("提交失败")
                        // Clears the fragment's status dialog 1500 ms later, through the
                        // fragment's handler.
                        confirm.listener.fragment.mHandler.postDelayed(DelayedDismissRunnable(this), 1500)
                        dialog.dismiss()
                    }
                }

                /**
                 * On a transport error the list and adapter are left unchanged; the dialog closes
                 * and the failure dialog is shown.
                 */
                override fun onError(throwable: Throwable) {
                    Log.e(confirm.listener.fragment.TAG, "onError: ", throwable)
                    dialog.dismiss()
                    confirm.listener.fragment.showFailDialogAndDismiss("提交失败")
                }

                /**
                 * Any exception thrown while dismissing is logged, not rethrown.
                 */
                private class DelayedDismissRunnable(private val callback: RemoveItemCallback) : Runnable {

                    override fun run() {
                        try {
                            callback.confirm.listener.fragment.dismissDialog()
                            callback.confirm.listener.fragment.dismissDialog()
                        } catch (e: Exception) {
                            Log.e(
                                callback.confirm.listener.fragment.TAG,
                                "showFailDialogAndDismiss: ",
                                e
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Has no state, so one shared instance serves as the cancel action for every row's
     * confirmation dialog.
     */
    private object DismissDialogListener : QMUIDialogAction.ActionListener {
        override fun onClick(dialog: QMUIDialog, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Loads all requests for the role's class id. The list is cleared before the code is checked,
     * so a non-200 reply leaves the list empty and shows the empty view. A transport error only
     * logs and keeps the current rows.
     */
    private fun initData() {
        RegisterAuthDataSource.getInstance()
            .getRegisterAuths(DataRepository.role.cla_id.toLong(), object :
                ResponseCallback<SimpleResponse<List<RegisterAuth>>>() {
                override fun onSuccess(response: SimpleResponse<List<RegisterAuth>>) {
                    Log.e(TAG, gson.toJson(response))
                    dataList.clear()
                    if (response.code == 200) {
                        dataList.addAll(response.data)
                    }
                    adapter?.notifyDataSetChanged()
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "查询学生审批信息:$throwable")
                }

            })
    }

    /**
     * Does the same load as initData, but also ends the refresh animation after 500 ms. It uses
     * view?. so that a reply arriving after the view is gone skips the refresh layout instead of
     * throwing.
     */
    private fun loadNewInfos() {
        RegisterAuthDataSource.getInstance().getRegisterAuths(DataRepository.role.cla_id.toLong(), object :
            ResponseCallback<SimpleResponse<List<RegisterAuth>>>() {
            override fun onSuccess(response: SimpleResponse<List<RegisterAuth>>) {
                Log.e(TAG, gson.toJson(response))
                dataList.clear()
                if (response.code == 200) {
                    dataList.addAll(response.data)
                }
                adapter!!.notifyDataSetChanged()
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishRefresh(500)
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "查询家长信息:$throwable")
                view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                    ?.finishRefresh(500)
            }
        })
    }

    /**
     * Advances page, which hasMore multiplies by pageSize.
     */
    private fun loadMoreInfos() {
        page++
    }

    /**
     * Reloads each time the fragment starts, so the list reflects approvals or deletions made
     * elsewhere.
     */
    override fun onStart() {
        super.onStart()

        loadNewInfos()
    }

    /**
     * Wires the list to swipe-to-delete. Swiping left opens a confirmation dialog, and only its
     * delete action calls deleteRegisterAuth.
     */
    private fun initTouch() {
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // drag up/down, swipe left to delete
                return makeMovementFlags(
                    ItemTouchHelper.UP + ItemTouchHelper.DOWN,
                    ItemTouchHelper.LEFT
                )
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Returning false means a drag never moves rows in dataList.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                // The swiped row's position is captured now and used to look up the item when
                // delete is pressed.
                val itemPosition = viewHolder.adapterPosition
                val builder= QMUIDialog.MessageDialogBuilder(requireContext())
                val listenerCancel: QMUIDialogAction.ActionListener =
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, which: Int) {
                            dialog.dismiss()
                            // Rebinding after cancel redraws the swiped row, since the item is
                            // still in dataList.
                            adapter!!.notifyDataSetChanged()
                        }
                    }
                val listenerDelete: QMUIDialogAction.ActionListener =
                    object : QMUIDialogAction.ActionListener {
                        override fun onClick(dialog: QMUIDialog, which: Int) {
                            try {
                                // The item object is kept so that the success callback removes
                                // that exact element, even if the indices have shifted before the
                                // reply arrives.
                                val item = dataList[itemPosition]
                                val id = item.id
                                RegisterAuthDataSource.getInstance().deleteRegisterAuth(id, object : ResponseCallback<SimpleResponse<*>>() {

                                    override fun onSuccess(response: SimpleResponse<*>) {
                                        if (response.code == 200) {

                                            dialog.dismiss()
                                            showSuccessDialogAndDismiss("删除成功")
                                            // The row is removed by element, not by index. The
                                            // whole list is rebound afterwards rather than a
                                            // single item.
                                            dataList.remove(item)
                                            adapter?.notifyDataSetChanged()

                                            // Clears the success dialog 1200 ms after it is shown.
                                            mHandler.postDelayed({
                                                dismissDialog()
                                            }, 1200)

                                        } else {
                                            showFailDialogAndDismiss("删除失败")
                                            dialog.dismiss()

                                        }
                                    }

                                    override fun onError(throwable: Throwable) {
                                        Log.e(TAG, "onError: ", throwable)
                                        dialog.dismiss()
                                        showFailDialogAndDismiss("提交失败")
                                    }

                                })

                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                            // Runs as soon as the request has been started, so the confirmation
                            // dialog closes without waiting for the response.
                            dialog.dismiss()
                        }
                    }
                builder
                    .setTitle("提示")
                    .setMessage("确定要删除这项吗？")
                    .setSkinManager(QMUISkinManager.defaultInstance(requireContext()))
                    .addAction("取消", listenerCancel)
                    .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, listenerDelete)
                    .create(R.style.QMUI_Dialog)
                    .show()
                // Rebinds all rows right after the dialog opens, while the swiped item is still in
                // dataList.
                adapter!!.notifyDataSetChanged()
            }
        }).attachToRecyclerView(requireView().findViewById(R.id.recyclerView))
    }

    /**
     * Enables load-more only when the rows fill every page loaded so far. With page 1 and pageSize
     * 10, ten rows enable it and nine disable it.
     */
    private fun hasMore() {
        if (dataList.size >= (page * pageSize)) {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)

        } else {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                .setEnableLoadMore(false)
        }
    }

    /**
     * Sends one approval request. On a 200 reply the row is removed by element and a toast is
     * shown; any other code or an error shows the failure dialog.
     */
    private fun uploadData(auth: RegisterAuth, position: Int) {
        Log.i(TAG, "uploadData: ${auth.isSelect}")
        RegisterAuthDataSource.getInstance().approveRegisterAuth(auth.id, object : ResponseCallback<SimpleResponse<*>>() {
            override fun onSuccess(response: SimpleResponse<*>) {

                if (response.code == 200) {
                    // Removing by element keeps each callback correct when several approvals from
                    // the bulk action remove rows in any order.
                    dataList.remove(auth)
                    adapter?.notifyDataSetChanged()
                    ToastUtils.s(context, "审核成功")
                } else {
                    showFailDialogAndDismiss("提交失败")
                }

            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "onError: ", throwable)
                showFailDialogAndDismiss("提交失败")
            }

        })
    }

    /**
     * Wires the select-all and bulk-approve buttons. Both act on the isSelect flags that row taps
     * toggle.
     */
    private fun initClick() {
        requireView().findViewById<Button>(R.id.selectAllTheBtn).setOnClickListener {
            // Marks every row as selected. This does not clear existing flags, so repeated taps
            // have the same effect.
            dataList.forEach { it.isSelect = true }
            adapter?.notifyDataSetChanged()
        }


        requireView().findViewById<Button>(R.id.approvalBtn).setOnClickListener {
            dataList.forEach { Log.d(TAG, "initClick: isSelect ${it.isSelect}") }
            // nothing selected (or empty list): refuse to submit
            if (dataList.all { !it.isSelect }) {
                showInfoDialogAndDismiss("不能提交空信息哦")
                return@setOnClickListener
            }
            val listenerCancel: QMUIDialogAction.ActionListener =
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, which: Int) {
                        dialog.dismiss()
                    }
                }
            val builder: QMUIDialog.MessageDialogBuilder =
                QMUIDialog.MessageDialogBuilder(requireContext())
            val listenerApprove: QMUIDialogAction.ActionListener =
                object : QMUIDialogAction.ActionListener {
                    override fun onClick(dialog: QMUIDialog, which: Int) {
                        // Sends a separate approval request for each selected row, carrying that
                        // row's element. Rows with the flag cleared are skipped.
                        dataList.forEachIndexed { index, it ->
                            if (it.isSelect) {
                                uploadData(it, index)
                                dialog.dismiss()
                            }
                        }
                    }
                }
            builder
                .setTitle("提示")
                .setMessage("确认学生信息准确无误？")
                .setSkinManager(QMUISkinManager.defaultInstance(requireContext()))
                .addAction("取消", listenerCancel)
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, listenerApprove)
                .create(R.style.QMUI_Dialog)
                .show()


        }
    }
}
