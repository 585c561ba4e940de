/*
 * Shows a paged, pull-to-refresh list of DeYuan payment orders for the logged-in user's first
 * student, fetched through LoginRepository.queryDeYuanOrders. The data list is shared with the
 * adapter, so both loaders change it in place and then notify the adapter. page tracks how many
 * pages have been loaded, and hasMore turns the load-more footer on or off from that count.
 * Tapping a row opens PayInfoDeYuanActivity for a result. An OK result, or the matching EventBus
 * string, reloads from page one.
 */
package com.xh.module_school.activity.pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.xh.module.base.BackActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.entity.DeYuan
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R
import com.xh.module_school.adapter.PayQueryDeYuanAdapter

import kotlinx.android.synthetic.main.activity_school_info_list.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/student/main/notify")
class PayDeYuanActivity : BackActivity() {


    //家长端列表适配器
    var parentsAdapter: PayQueryDeYuanAdapter? = null
    /**
     * page is 1-based and counts the pages already loaded. The loaders move it before each request
     * and put it back on failure.
     */
    var page = 1
    var pageSize = 10
    //服务器端获取的缴费数据
    var data: MutableList<DeYuan> = mutableListOf()
    /**
     * Matched in onActivityResult, so only results from the detail screen started below trigger a
     * reload.
     */
    private val REQUEST_CODE = 2000;



    /**
     * Load-more stays enabled only while every loaded page came back full. For example, with
     * pageSize 10 and page 2, 20 items enable it, while 15 items (a short last page) disable it.
     */
    private fun hasMore() {
        if (data.size >= page * pageSize) {
            refreshLayout.setEnableLoadMore(true)
        } else {
            refreshLayout.setEnableLoadMore(false)
        }
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more starts off and is switched on only by hasMore after the first successful load.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setOnLoadMoreListener {
            Log.e("TAG", "加载更多")
            loadMoreInfos()
        }
        refreshLayout.setOnRefreshListener {
            Log.e("TAG", "刷新")
            loadNewInfos()
        }
    }

    private fun initView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter holds this same list instance, so the loaders must use clear and addAll on
        // data rather than reassign it, or the screen would stop updating.
        parentsAdapter = PayQueryDeYuanAdapter(this, data)
        recyclerView.adapter = parentsAdapter
        //item点击
        parentsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                Log.i(TAG, "initView: intent 传值:" + gson.toJson(data[position]));
                if (data.size > 0) {
                    val intent = Intent(this@PayDeYuanActivity, PayInfoDeYuanActivity::class.java)
                    Log.d(TAG,"initView: data[position].payItem.title ${data[position].payItem?.title}")
                    intent.putExtra("orderId", data[position].id);
                    intent.putExtra("title", data[position].payItem?.title);
                    intent.putExtra("amount", data[position].amount?.toDouble());
                    intent.putExtra("infoContent", data[position].orderInfoContent);
                    intent.putExtra("content", data[position].payItem?.content);
                    intent.putExtra("isPay",data[position].payStatus);
                    // The whole order goes along as well as its separate fields; putExtra accepts
                    // it only as a Parcelable or Serializable.
                    intent.putExtra("DeYuan",data[position])
                     Log.d(TAG,"initView: data[position].payItem.title222 ${data[position].payItem?.title}")
                    startActivityForResult(intent, REQUEST_CODE);

                }
            }
        })

        //空布局
        val emptyLayout = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tipsTv = emptyLayout.findViewById<TextView>(R.id.tv_empty)
        tipsTv.text = "暂无缴费列表信息"
        parentsAdapter!!.setEmptyView(emptyLayout)
    }


    //加载更多数据
    private fun loadMoreInfos() {
        // The page is advanced before the request so the query asks for the next page. onError
        // steps it back, so the next load-more repeats the same page.
        page++;
        // Both loaders query for studentList[0], so they need at least one student already loaded
        // in DataRepository.
        LoginRepository.getInstance().queryDeYuanOrders(DataRepository.userInfo.uid,
                DataRepository.studentList[0].id,
                page, pageSize, object : ResponseCallback<SimpleResponse<List<DeYuan>>>() {
            override fun onSuccess(response: SimpleResponse<List<DeYuan>>) {
                Log.e("PAY", gson.toJson(response))
                // Only code 1 appends rows. Any other code leaves data unchanged, but the adapter
                // is still notified and hasMore is recomputed.
                if (response.code == 1) {
                    data.addAll(response.data)
                }
                parentsAdapter!!.notifyDataSetChanged()
                hasMore()
                refreshLayout.finishLoadMore(500);
            }

            override fun onError(throwable: Throwable) {
                Log.e("PAY", "订单异常:" + throwable);
                page--;
                refreshLayout.finishLoadMore(500);
            }
        })
    }

    //加载最新数据
    private fun loadNewInfos() {
        // The old page is saved so a failed refresh leaves the paging position where it was before
        // the refresh.
        val prevPage = page;
        page = 1;
        LoginRepository.getInstance().queryDeYuanOrders(DataRepository.userInfo.uid,
                DataRepository.studentList[0].id,
                page, pageSize, object : ResponseCallback<SimpleResponse<List<DeYuan>>>() {
            override fun onSuccess(response: SimpleResponse<List<DeYuan>>) {
                Log.e("PAY", gson.toJson(response))
                // Closes the loading dialog opened in onCreate, whose first load goes through
                // here.
                dismissDialog()
                // The list is cleared on any successful response. A code other than 1 therefore
                // leaves it empty, and the adapter shows the empty view set in initView.
                data.clear();
                if (response.code == 1) {
                    data.addAll(response.data)
                }
                parentsAdapter!!.notifyDataSetChanged()
                hasMore()
                refreshLayout.finishRefresh(500);

            }

            override fun onError(throwable: Throwable) {
                dismissDialog()
                Log.e("PAY", "订单异常:" + throwable);
                page = prevPage;
                refreshLayout.finishRefresh(500);
            }
        })
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only when the detail screen launched with REQUEST_CODE returns RESULT_OK.
        // Cancelled returns keep the current list.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            loadNewInfos()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_info_list)
        showLoadingDialog("加载中ing...")
        // initView must run before loadNewInfos, because the callbacks dereference parentsAdapter
        // with !!.
        initView()
        initRefresh()
        loadNewInfos()
    }


    /**
     * Delivered on the main thread so the reload can touch views. Only this exact string triggers
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: String) {
        if (event == "EVENT_DEYUAN_ORDER_UPDATE") {
            loadNewInfos()
        }
    }

    override fun onStart() {
        super.onStart()
    }
}
