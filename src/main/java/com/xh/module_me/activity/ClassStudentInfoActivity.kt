/*
 * Shows one student's avatar, name, parent contact and list of unpaid fee items, and lets the user
 * pay an item on the student's behalf or replace the student's head image. The student arrives
 * through the intent. onCreate builds the views, starts the parent lookup and the fee list load,
 * and onStart reloads the fee list each time the screen becomes visible. Paying runs as a chain: a
 * confirmation dialog, a bank pay request, PayManager.startPay, then an order status update whose
 * rejections and errors are stored locally through OrderUtils. The fields isPay, serialNumber,
 * type and orderId carry the payment in progress between the dialog, the PayManager callbacks and
 * onResume.
 */
package com.xh.module_me.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.luck.picture.lib.entity.LocalMedia
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction
import com.tamsiree.rxkit.RxDeviceTool
import com.bumptech.glide.Glide
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.ClassStudentPay
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.entity.request.StudentQueryByParentIdRequest
import com.xh.module.base.entity.result.StudentBean
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module.base.utils.PathUtils
import com.xh.module_me.R
import com.xh.module_me.adapter.ClassStudentPayAdapter

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.FriendService
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.common.PictureConfig
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qmuiteam.qmui.skin.QMUISkinManager

import java.io.File
import java.util.ArrayList

import kotlinx.android.synthetic.main.class_student_info.*

import org.json.JSONException
import org.json.JSONObject

/**
 * Keeps one student's fee list in dataList, which the adapter shares, so each load refills the
 * list in place and then notifies the adapter.
 */
class ClassStudentInfoActivity : BackActivity() {
    var student: StudentBean? = null
    /**
     * Page number and page size only feed hasMore's threshold; loadNewInfos resets page to 1, and
     * the fee query itself sends neither value.
     */
    var page: Int = 1
    var pageSize: Int = 10
    var dataList: MutableList<ClassStudentPay> = ArrayList()
    var adapter: ClassStudentPayAdapter? = null
    /**
     * Parent mobile taken from the first parent record and copied to the clipboard when the
     * contact line is tapped; it stays null if the lookup fails.
     */
    var phone: String? = null

    /**
     * Turns load-more on only when the list fills the pages counted so far: with page 1 and
     * pageSize 10, 10 items enable it and 7 items disable it.
     */
    private fun hasMore() {
        if (dataList.size >= page * pageSize) refreshLayout.setEnableLoadMore(true)
        else
            refreshLayout.setEnableLoadMore(false)
    }

    /**
     * Asks for the student's parents and fills the contact line from the first returned record,
     * only when the response code is 1 and that record has a userBase.
     */
    private fun initData() {
        FriendService.getInstance().queryParentsByStudentId(student?.id, object : ResponseCallback<SimpleResponse<MutableList<StudentQueryByParentIdRequest>>>() {
            override fun onSuccess(response: SimpleResponse<MutableList<StudentQueryByParentIdRequest>>) {
                Log.e(TAG, gson.toJson(response))
                if (1 == response.code) {
                    val parent = response.data?.firstOrNull()?.userBase
                    if (parent != null) {
                        textView6.text =
                            "联系人:" + parent.realName + " 电话: " + parent.mobile
                        phone = parent.mobile
                    }
                }
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "查询家长信息:$throwable")
            }
        })

        // The fee list load is issued right after the parent lookup, not from its callback, so
        // neither result depends on the other.
        loadNewInfos()
    }

    private fun initRefresh() {
        refreshLayout.setEnableRefresh(true)
        // Load-more starts off and is switched on later by hasMore once a load returns a full
        // page.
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

    /**
     * Must run before initData in onCreate, because the load callbacks dereference adapter with
     * !!.
     */
    private fun initView() {
        Glide.with(this)
            .load(student?.headimage)
            .placeholder(R.drawable.common_empty)
            .into(circleImageView)
        textView.text = student?.name

        // Copies whatever phone holds at tap time, which is null until the parent lookup succeeds.
        textView6.setOnClickListener {
            // 获取系统剪贴板
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // 创建一个剪贴数据集，包含一个普通文本数据条目（需要复制的数据）
            val clipData = ClipData.newPlainText("Label", phone)
            // 把数据集设置（复制）到剪贴板
            clipboard.setPrimaryClip(clipData)
            showSuccessDialogAndDismiss("复制成功")
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter receives the same dataList instance, so rows change by clearing and
        // refilling that list and then calling notifyDataSetChanged.
        adapter = ClassStudentPayAdapter(R.layout.item_class_student_pay, dataList)
        // Only the pay button in each row raises the child click that opens the confirmation
        // dialog.
        adapter?.addChildClickViewIds(R.id.classStudentPayBtn)
        adapter?.setOnItemChildClickListener { quickAdapter, childView, position ->
            QMUIDialog.MessageDialogBuilder(this@ClassStudentInfoActivity)
                .setTitle("提示")
                .setMessage("确认帮助学生代缴此费用？")
                .setSkinManager(QMUISkinManager.defaultInstance(this@ClassStudentInfoActivity))
                .addAction("取消", CancelDismissListener)
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE) { dialog, index ->
                    try {
                        // Marks a payment as started and saves the row's order id and type in
                        // fields, because onResume and the PayManager success callback read them
                        // after this lambda ends; a null orderId throws here and is caught below.
                        isPay = 0
                        orderId = dataList[position].orderId!!
                        type = dataList[position].type


                        // Bank pay request for the row's order type and id, sent with the device
                        // model, MAC address, IMEI, fixed location and address strings, and the
                        // current user's uid.
                        LoginRepository.getInstance().requestBankPay(dataList[position].type, "Android", Build.MODEL, RxDeviceTool.getMacAddress(), "119.521273,35.417427", DeviceTool.getIMEI(this@ClassStudentInfoActivity), "192.168.1.1", DataRepository.userInfo.uid, dataList[position].orderId.toString(), object : ResponseCallback<SimpleResponse<BankMainResult>>() {
                            override fun onSuccess(bankMainResult: SimpleResponse<BankMainResult>?) {
                                // A non-null response with code 0 is shown as a failure with its
                                // message; any other outcome, including a null response, goes on
                                // to parse the payment data.
                                if (bankMainResult != null && bankMainResult.code == 0) {
                                    showFailDialogAndDismiss(bankMainResult.message)
                                } else {
                                    Log.e("TAG", "请求支付接口:${bankMainResult?.code}")
                                    // The data's yanqian field holds a JSON string, which is
                                    // parsed a second time into a BankResult.
                                    val result = gson.fromJson(bankMainResult?.data?.yanqian, BankResult::class.java)
                                    // The serial number is kept even if checkout never starts, so
                                    // onResume can report it as unpaid while isPay is still 0.
                                    serialNumber = bankMainResult!!.data.paySerial
                                    Log.e("TAG", "请求支付接口toJson:${result?.encryptedData?.code}")
                                    // Checkout starts only when the nested encryptedData code
                                    // equals the string "000000"; any other code ends the flow
                                    // with no message and isPay left at 0.
                                    if ("000000" == result?.encryptedData?.code) {

                                        val tokenUrl = result.encryptedData.data.tokenUrl
                                        // Passes the token URL and the extra appChaId to
                                        // PayManager, whose callbacks report the outcome.
                                        PayManager.getInstance().startPay(this@ClassStudentInfoActivity, tokenUrl, result.extra.appChaId, object : PayCallback {
                                            override fun onSuccess(json: JSONObject) {
                                                try {
                                                    Log.i(TAG, "success:支付成功回调 $json")
                                                    // Setting isPay to 1 stops the next onResume from
                                                    // also reporting this order as unpaid.
                                                    isPay = 1
                                                    // The callback JSON is mapped onto OrderPayResult,
                                                    // and the type and order id saved when the dialog
                                                    // was confirmed are then attached to it.
                                                    val payResult = gson.fromJson(json.toString(), OrderPayResult::class.java)
                                                    payResult.type = type
                                                    payResult.orderId = orderId
                                                    LoginRepository.getInstance().updateOrderStatus(payResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                                            Log.e("PAY", "更新订单状态：${gson.toJson(simpleResponse)}")
                                                            // The server accepts the status only with code 1;
                                                            // any other code, or a request error below, makes
                                                            // the code store the result with the current time
                                                            // through insertOrderStatus2DB.
                                                            if (simpleResponse.code != 1) {
                                                                payResult.timeStamp = System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                            }
                                                        }

                                                        override fun onError(throwable: Throwable) {
                                                            payResult.timeStamp = System.currentTimeMillis()
                                                            OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                        }
                                                    })
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }

                                            override fun onFail(error: JSONObject) {
                                                Log.i(TAG, "fail:失败回调 " + gson.toJson(error))
                                                // Value 2 marks a failed checkout, which onResume
                                                // leaves alone.
                                                isPay = 2
                                                try {
                                                    // The failure JSON is mapped to OrderPayResult and
                                                    // sent as it is, without the saved type and order
                                                    // id.
                                                    val payResult = gson.fromJson(error.toString(), OrderPayResult::class.java)

                                                    LoginRepository.getInstance().updateOrderStatus(payResult, object : ResponseCallback<SimpleResponse<*>>() {
                                                        override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                                                            Log.e("PAY", "更新订单状态结果：${gson.toJson(simpleResponse)}")
                                                            if (simpleResponse.code != 1) {
                                                                payResult.timeStamp = System.currentTimeMillis()
                                                                OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                            }
                                                        }

                                                        override fun onError(throwable: Throwable) {
                                                            payResult.timeStamp = System.currentTimeMillis()
                                                            OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                        }
                                                    })
                                                } catch (e: Exception) {
                                                    Log.e(TAG, "支付成功回调异常：", e)
                                                }
                                            }
                                        })
                                    }
                                }
                            }

                            override fun onError(throwable: Throwable) {
                                Log.e("TAG", "支付异常:$throwable")
                                showFailDialogAndDismiss("支付异常")
                            }
                        })

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Closes the confirmation dialog right after the request is issued, whether or
                    // not setting it up threw.
                    dialog.dismiss()
                }
                .create(R.style.QMUI_Dialog)
                .show()
        }
        recyclerView.adapter = adapter
        //初始化空数据显示
        val emptyView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        emptyView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val mTips = emptyView.findViewById<TextView>(R.id.tv_empty)
        mTips.text = "暂无未缴费信息"
        adapter!!.setEmptyView(emptyView)
    }

    /**
     * Load-more handler: it queries the same fee list by student id only and replaces dataList
     * with the result instead of appending to it; it does nothing when the student or its id is
     * null.
     */
    private fun loadMoreInfos() {
        if (student == null || student!!.id == null) {
            return
        }
        SchoolApiClient.getInstance().queryStudentPays(student!!.id
            , object : ResponseCallback<SimpleResponse<MutableList<ClassStudentPay>>>() {
                override fun onSuccess(response: SimpleResponse<MutableList<ClassStudentPay>>) {
                    // The list is cleared before the code check, so a response with a code other
                    // than 1 leaves the screen empty.
                    dataList.clear()
                    if (1 == response.code) {
                        dataList.addAll(response.data)
                    }
                    adapter!!.notifyDataSetChanged()
                    hasMore()
                    // Ends the load-more animation after 500 ms; on error it ends at once and
                    // keeps the current rows.
                    refreshLayout.finishLoadMore(500)
                }

                override fun onError(throwable: Throwable) {
                    refreshLayout.finishLoadMore()
                }
            })
    }

    /**
     * Used for the first load, pull-to-refresh and onStart: it replaces the fee list, resets page
     * to 1, recomputes load-more and closes the loading dialog shown in onCreate.
     */
    private fun loadNewInfos() {
        if (student == null || student!!.id == null) {
            return
        }
        SchoolApiClient.getInstance().queryStudentPays(student!!.id, object : ResponseCallback<SimpleResponse<MutableList<ClassStudentPay>>>() {
            override fun onSuccess(response: SimpleResponse<MutableList<ClassStudentPay>>) {
                // Both outcomes dismiss the loading dialog, so whichever load returns first hides
                // it.
                dismissDialog()
                dataList.clear()
                if (1 == response.code) {
                    dataList.addAll(response.data)
                }
                adapter!!.notifyDataSetChanged()
                page = 1

                hasMore()
                refreshLayout.finishRefresh(500)
            }

            override fun onError(throwable: Throwable) {
                Log.e(TAG, "老师评价过的学生行为:$throwable")
                dismissDialog()
                refreshLayout.finishRefresh()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.class_student_info)
        // The intent must carry a StudentBean under "student"; the non-null cast throws if it is
        // missing.
        student = intent.getSerializableExtra("student") as StudentBean
        // The order matters: the views and the adapter must exist before initData's loads can call
        // back into them, and the refresh listeners are attached afterwards.
        initView()
        initData()
        initRefresh()
        // The loading dialog opens after the first requests are issued and is closed by the
        // callbacks of loadNewInfos.
        showLoadingDialog("加载中...")
    }

    /**
     * Payment state shared by the pay dialog, the PayManager callbacks and onResume: serialNumber
     * comes from the bank pay response, and type and orderId belong to the row being paid.
     */
    private var serialNumber: String = ""
    /**
     * isPay is -1 when idle, 0 once a payment is confirmed, 1 after checkout succeeds and 2 after
     * it fails.
     */
    private var isPay = -1
    private var type: Int = 1
    private var orderId: Long = 0L

    /**
     * When the user returns to the screen, a payment still at 0 has no checkout result, so it is
     * reported as unpaid if a serial number exists.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "refreshView: 刷新界面 状态" + isPay)
        if (isPay == 0) {
            if (!StringUtils.isNullOrEmpty(serialNumber)) {
                // The unpaid status is built from the saved serial, the string "0",
                // PayManager.STATUS_UNPAID and 0, plus the saved type and order id.
                val payResult = OrderPayResult(serialNumber, "0", PayManager.STATUS_UNPAID, 0)
                payResult.type = type
                payResult.orderId = orderId

                LoginRepository.getInstance().updateOrderStatus(payResult, object : ResponseCallback<SimpleResponse<*>>() {
                    override fun onSuccess(simpleResponse: SimpleResponse<*>) {
                        Log.e("PAY", "更新订单状态：${gson.toJson(simpleResponse)}")
                        // As in the checkout callbacks, a rejected or failed status update is
                        // stored locally with the current time.
                        if (simpleResponse.code != 1) {
                            payResult.timeStamp = System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                        }
                    }

                    override fun onError(throwable: Throwable) {
                        payResult.timeStamp = System.currentTimeMillis()
                        OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                    }
                })
            }
            //确保执行一次后 就把状态变为初始状态，不执行
            serialNumber = ""
            isPay = -1
        }
    }

    /**
     * Reloads the fee list each time the activity starts, so on first launch the list is requested
     * both here and from initData.
     */
    override fun onStart() {
        super.onStart()

        loadNewInfos()
    }

    /**
     * Allows a single image, with a camera option, a 1:1 crop and no compression; the pick result
     * drives an upload and then a head-image update on the server.
     */
    fun pictureSelectSingle() {
        // Pick one image, upload it to Qiniu and save it as the student's head image
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .isCamera(true)
            .maxSelectNum(1)
            .imageEngine(PictureConfig.getInstance())
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .isCompress(false)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: List<LocalMedia>) {
                    // maxSelectNum(1) limits the result to one item, so only the first entry is
                    // used.
                    val media = result[0]
                    val file = File(QiniuTools.croppedOrRealPath(media))
                    // Uploads the file from QiniuTools.croppedOrRealPath with its own file name as
                    // the key and the stored qiniuToken; the trailing null passes no upload
                    // options.
                    QiniuTools.getUploadManager().put(file.path
                        , file.name
                        , DataRepository.qiniuToken
                        , object : UpCompletionHandler {
                            override fun complete(key: String?, info: ResponseInfo, response: JSONObject) {
                                if (info.isOK) {
                                    try {
                                        // The key returned by the upload service is appended to a
                                        // fixed host prefix to form the stored image address; a
                                        // missing key or hash throws JSONException, which ends the
                                        // flow with no message.
                                        val key = response.getString("key")
                                        response.getString("hash")
                                        Log.i(TAG, "Qiniu response" + response)
                                        Log.i(TAG, "Qiniu info" + gson.toJson(info))
                                        val whole = "http://img.example/" + key
                                        FriendService.getInstance().updateStudentHeadImage(student?.id
                                            , whole, object : ResponseCallback<SimpleResponse<*>>() {
                                                override fun onSuccess(response: SimpleResponse<*>) {
                                                    // Only code 1 updates the avatar view and the
                                                    // in-memory student; any other code shows the
                                                    // server's message.
                                                    if (1 == response.code) {
                                                        Glide.with(this@ClassStudentInfoActivity)
                                                            .load(PathUtils.composePath(whole))
                                                            .into(findViewById(R.id.circleImageView))
                                                        // Keeps the held StudentBean in step with the
                                                        // server, so later reads of headimage see the new
                                                        // address.
                                                        student?.headimage = whole
                                                        showSuccessDialogAndDismiss("学生头像修改成功")
                                                    } else {
                                                        showFailDialogAndDismiss(response.message)
                                                    }
                                                }

                                                override fun onError(throwable: Throwable) {
                                                    showFailDialogAndDismiss("学生头像修改失败")
                                                }
                                            })

                                    } catch (e: JSONException) {
                                    }
                                } else {
                                    // Upload failures show a message and skip the server update.
                                    showFailDialogAndDismiss("图片上传失败")
                                }
                            }
                        }, null)
                }

                override fun onCancel() {}
            })
    }
}
