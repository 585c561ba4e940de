/*
 * Hosts a bridged web page for school payments. onCreate configures the WebView, registers the
 * "checkPlat" and "pay" bridge handlers, then loads the base URL followed by path and a user
 * query. When the page calls "pay", toPay requests a payment order from the server, keeps its
 * paySerial, and passes the returned token URL to PayManager; the success or failure callback sets
 * isPay and reports the order status. Each onStart runs refreshView, which reads isPay, resets it
 * after cases 1 and 2, and again sends a status update for the stored paySerial. A status update
 * that errors, or returns a code other than 1, is stamped with the current time and saved through
 * OrderUtils.
 */
package com.xh.module_school.activity.pay

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.annotation.RequiresApi

import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.LoginRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.common.JsBridgeWebViewClient
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.xh.module.base.core.PayCallback
import com.xh.module.base.core.PayManager
import com.tamsiree.rxkit.RxDeviceTool
import com.xh.module.base.BackActivity
import com.xh.module.base.entity.pay.BankMainResult
import com.xh.module.base.entity.pay.BankResult
import com.xh.module.base.entity.pay.OrderPayResult
import com.xh.module.base.qiniu.StringUtils
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.DeviceTool
import com.xh.module.base.utils.OrderUtils
import com.xh.module_school.R

import kotlinx.android.synthetic.main.activity_pay_web_view.*

import org.json.JSONObject

class PayWebViewActivity : BackActivity() {
    /**
     * Only wraps a string; toString renders PathHolder("/x") as payResult(path=/x).
     */
    data class PathHolder(val path: String) {
        override fun toString(): String {
            return "payResult(path=$path)"
        }
    }

    // Answers the page's "checkPlat" call with the platform identifier
    object PlatHandler : BridgeHandler {
        /**
         * The incoming data is ignored; when function is null the call goes unanswered.
         */
        override fun handler(data: String?, function: CallBackFunction?) {
            function?.onCallBack("xhxt")
        }

    }

    /**
     * onCreate appends this to the trimmed base URL, followed by parame.
     */
    val path = "/active"
    val path2 = "demo.html"
    var record = "/recordList"
    /**
     * Rebuilt in onCreate before the page loads; it starts with "?" so it can be appended directly
     * after path.
     */
    var parame = ""
    // 0: no pending result, 1: payment succeeded, 2: payment failed
    private var isPay = 0
    private var orderId: Long? = null
    /**
     * Starts as an empty string and is replaced by the serial from the pay response in toPay;
     * refreshView only reports when StringUtils.isNullOrEmpty is false for it, and the callbacks
     * dereference it with !!.
     */
    private var paySerial: String? = ""

    /**
     * Must run before registerMethods and loadUrl in onCreate, because it installs the
     * JsBridgeWebViewClient wrapping webView that the bridge handlers are registered on.
     */
    private fun initWebview() {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Removes any JavaScript interfaces under these names before JavaScript is enabled, so
        // page scripts cannot call objects bound to them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.settings.javaScriptEnabled = true//允许使用js
        /**
         * LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
         * LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
         * LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
         * LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
         */
        webView.settings.useWideViewPort = true//设置此属性，可任意比例缩放。
        webView.settings.loadWithOverviewMode = true// 缩放至屏幕的大小
        // 设置是否支持HTML的“viewport”标签或者使用wide viewport。
        // 触发viewport元标记去应用WebView的入侵,当这个属性是false，
        // 布局宽度总是设置到WebView控件的宽度。
        // 当宽视图端口是真实的并且概述模式是真实的，
        // 该页图元素是倾向于适应屏幕的宽度。
        // 当wide viewport设置为false时，缩放模式默认设置为overview模式。否则默认设置为normal 模式
        webView.settings.setGeolocationEnabled(true)
        webView.settings.setDomStorageEnabled(true)//设置可以使用localStorage：
        webView.settings.mediaPlaybackRequiresUserGesture = false //允许无需用户操作自动播放媒体
        webView.settings.textZoom = 100 //文字不随系统字体设置缩放
        webView.settings.allowFileAccess = true
        // Both error overrides call super first so the bridge client's own handling still runs,
        // then only log.
        webView.webViewClient = object : JsBridgeWebViewClient(webView) {
            // The WebResourceRequest/WebResourceError form of onReceivedError is only delivered
            // from API 23 on, which the annotation marks.
            @RequiresApi(api = Build.VERSION_CODES.M)
            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?,
                error: WebResourceError
            ) {
                super.onReceivedError(view, request, error)
                Log.e(
                    "TAG",
                    ("\u51fa\u9519:onReceivedError\uff1a" + error.errorCode.toString() + error.description)
                )
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?,
                errorResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                Log.e("TAG", "出错:onReceivedHttpError:")
            }
        }
        // With both flags set, window.open or target=_blank in the page reaches onCreateWindow
        // below instead of replacing the current page.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
        webView.settings.setSupportMultipleWindows(true) //是否支持多窗口
        webView.webChromeClient = object : WebChromeClient() {

            // The new BridgeWebView is not added to the layout; it only receives the popup's URL,
            // which its client hands to an ACTION_VIEW chooser so the link opens in an external
            // browser.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                val newWebView = BridgeWebView(this@PayWebViewActivity)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String
                    ): Boolean {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(
                            Intent.createChooser(
                                intent,
                                "请选择浏览器"
                            )
                        )
                        // Returning true keeps the popup WebView from loading the URL itself.
                        return true
                    }
                }
                // WebView passes a WebViewTransport in resultMsg.obj; setting its webView and
                // sending the message is how the new window is accepted, and without sendToTarget
                // the popup would never load.
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            /**
             * 当接收到了title的时候
             */
            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // An "about:blank" title is shown as "空白页面"; any other title becomes the activity
                // title unchanged.
                if (title == "about:blank") {
                    this@PayWebViewActivity.title = "空白页面"
                } else {
                    this@PayWebViewActivity.title = title
                }
            }

            // Returning true tells WebView that the app has taken the file-chooser request; the
            // method only logs.
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                Log.e("WEB", "onShowFileChooser-->")

                return true
            }
        }
    }


    // Reports the current order status to the server whenever the page becomes visible again
    private fun refreshView() {
        Log.d(TAG, "refreshView: 刷新界面 状态$isPay")
        // Cases 1 and 2 come from the PayManager callbacks in toPay; every case sends the same
        // status update for paySerial.
        when (isPay) {
            1 -> {

                // Reset before reporting so that the next onStart falls into case 0 and does not
                // call "toRecord" again.
                isPay=0
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    // Built from paySerial and fixed values; this object, not the PayManager
                    // result, is what gets saved locally if the update does not succeed.
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    SchoolApiClient.getInstance().updateOrderStatus(paySerial!!,object : ResponseCallback<SimpleResponse<*>>() {
                        override fun onSuccess(response: SimpleResponse<*>) {
                            Log.e("PAY","更新订单状态：${gson.toJson(response)}")
                            // Code 1 counts as success; any other code stores the record with a
                            // fresh timestamp.
                            if(response.code!=1){
                                orderPayResult.timeStamp=System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                            }
                        }

                        override fun onError(t: Throwable) {
                          orderPayResult.timeStamp=System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                        }
                    })
                 // Calls the page's "toRecord" bridge handler with a fixed string; the reply is
                 // only logged, and only the success case makes this call.
                 webView.callHandler("toRecord", "data from Java",
                                    object : CallBackFunction {
                                        override fun onCallBack(data: String?) {
                                            Log.d(TAG, "refreshView: functionInJs suss")
                                        }

                                    })
                }


            }
            2 -> {
                // Unlike case 1, the failure case does not notify the page.
                isPay=0
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    SchoolApiClient.getInstance().updateOrderStatus(paySerial!!,object : ResponseCallback<SimpleResponse<*>>() {
                        override fun onSuccess(response: SimpleResponse<*>) {
                            Log.e("PAY","更新订单状态：${gson.toJson(response)}")
                            if(response.code!=1){
                                orderPayResult.timeStamp=System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                            }
                        }

                        override fun onError(t: Throwable) {
                          orderPayResult.timeStamp=System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                        }
                    })
                }
            }
            0 -> {
                // isPay is not changed here and paySerial is kept, so every later onStart reports
                // the same serial again until toPay replaces it.
                if (!StringUtils.isNullOrEmpty(paySerial)) {
                    val orderPayResult = OrderPayResult(paySerial, "0", "04", 0)
                    SchoolApiClient.getInstance().updateOrderStatus(paySerial!!,object : ResponseCallback<SimpleResponse<*>>() {
                        override fun onSuccess(response: SimpleResponse<*>) {
                            Log.e("PAY","更新订单状态：${gson.toJson(response)}")
                            if(response.code!=1){
                                orderPayResult.timeStamp=System.currentTimeMillis()
                                OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                            }
                        }

                        override fun onError(t: Throwable) {
                          orderPayResult.timeStamp=System.currentTimeMillis()
                            OrderUtils.StaticParams.insertOrderStatus2DB(orderPayResult)
                        }
                    })
                }
            }

        }

    }

    /**
     * Registers the handlers the web page can call.
     */
    private fun registerMethods() {
        // "checkPlat" uses the shared PlatHandler object; "pay" starts toPay and answers "OK" at
        // once, before the payment has any result.
        webView.registerHandler("checkPlat", PlatHandler)
        webView.registerHandler("pay", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                toPay()
                function?.onCallBack("OK")
            }

        })
    }

    private fun toPay() {
        // Passes the platform name, device model, MAC address, a fixed coordinate string, IMEI, a
        // fixed IP string, the user id and the channel id; the answer arrives in the callback
        // below.
        LoginRepository.getInstance().requestPay("Android",android.os.Build.MODEL, RxDeviceTool.getMacAddress(), "100.000000,30.000000",DeviceTool.getIMEI(this),"192.168.1.1",DataRepository.userInfo.uid,
            DataRepository.channelId,
            object : ResponseCallback<SimpleResponse<BankMainResult>>() {
                override fun onSuccess(bankMainResult: SimpleResponse<BankMainResult>?) {
                    // A response whose code is not 1 shows the server's message and stops before
                    // paySerial is touched.
                    if (bankMainResult != null && bankMainResult.code != 1) {
                        showFailDialogAndDismiss(bankMainResult.message)
                        return
                    }
                    Log.e("TAG", "请求支付接口:${gson.toJson(bankMainResult)}")
                    // data.yanqian holds a JSON string, so it is parsed a second time into
                    // BankResult.
                    val bankResult: BankResult = gson.fromJson<BankResult>(
                        bankMainResult?.data?.yanqian,
                        BankResult::class.java
                    )
                    // Stored before the code check below, so refreshView reports this serial even
                    // when the payment never starts.
                    paySerial = bankMainResult!!.data.paySerial
                    Log.e("TAG", "请求支付接口toJson:${gson.toJson(bankResult)}")
                    // Only code "000000" starts the payment; any other code, or a null
                    // encryptedData through the safe call, shows "支付异常".
                    if (bankResult.encryptedData?.code == "000000") {
                        // Hands this activity, the token URL and appChaId to PayManager, which
                        // reports back through the PayCallback.
                        PayManager.getInstance()
                            .startPay(
                                this@PayWebViewActivity,
                                bankResult.encryptedData.data.tokenUrl,
                                bankResult.extra.appChaId, object : PayCallback {
                                    override fun onSuccess(result: JSONObject) {
                                        try {
                                            Log.i(
                                                TAG,
                                                "success:支付成功回调 $result"
                                            )
                                            // Set before parsing so the next onStart reaches case
                                            // 1 even if the lines below throw.
                                            isPay = 1
                                            // The callback JSON is read as an OrderPayResult; this
                                            // is what gets saved locally when the status update
                                            // fails or returns a code other than 1.
                                            val payResult = gson.fromJson(
                                                result.toString(),
                                                OrderPayResult::class.java
                                            )
                                            SchoolApiClient.getInstance().updateOrderStatus(paySerial!!,object :
                                                ResponseCallback<SimpleResponse<*>>() {
                                                override fun onSuccess(response: SimpleResponse<*>) {
                                                    Log.e("PAY","更新订单状态：${gson.toJson(response)}")
                                                    if(response.code!=1){
                                                        payResult.timeStamp=System.currentTimeMillis()
                                                        OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                    }
                                                }

                                                override fun onError(t: Throwable) {
                                                  payResult.timeStamp=System.currentTimeMillis()
                                                    OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                }
                                            })
                                        } catch (e: Exception) {
                                            // Parse errors are only logged; isPay keeps the value
                                            // already set.
                                            Log.e(TAG, "支付成功回调异常：", e)
                                        }

                                    }

                                    override fun onFail(result: JSONObject) {
                                        Log.i(
                                            TAG,
                                            "fail:失败回调 ${gson.toJson(result)}"
                                        )
                                        // Set before the try for the same reason as the success
                                        // branch: refreshView will handle case 2 even if parsing
                                        // fails.
                                        isPay = 2
                                        try {

                                            val payResult =
                                                gson.fromJson(
                                                    result.toString(),
                                                    OrderPayResult::class.java
                                                )
                                            // Same update-then-save-on-failure pattern as the
                                            // success branch, using the failure JSON as the saved
                                            // record.
                                            SchoolApiClient.getInstance().updateOrderStatus(paySerial!!,object :
                                                ResponseCallback<SimpleResponse<*>>() {
                                                override fun onSuccess(response: SimpleResponse<*>) {
                                                    Log.e("PAY","更新订单状态结果：${gson.toJson(response)}")
                                                    if(response.code!=1){
                                                        payResult.timeStamp=System.currentTimeMillis()
                                                        OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                    }
                                                }

                                                override fun onError(t: Throwable) {
                                                  payResult.timeStamp=System.currentTimeMillis()
                                                    OrderUtils.StaticParams.insertOrderStatus2DB(payResult)
                                                }
                                            })
                                        } catch (e: Exception) {
                                            Log.e(TAG, "支付成功回调异常：", e)
                                        }

                                    }
                                })
                    } else {
                        showFailDialogAndDismiss("支付异常")
                    }

                }

                // A network failure leaves paySerial and isPay unchanged and only shows the error
                // dialog.
                override fun onError(t: Throwable) {
                    Log.e("TAG", "支付异常:$t")
                    showFailDialogAndDismiss("支付异常")
                }
            })
    }

    override fun onBackPressed() {
        // Back goes through the page's history first and only leaves the activity when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack()
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_web_view)
        initWebview()
        registerMethods()

        // only a parent (role 3) has students; staff (the class teacher's 个人缴费 too) pay as themselves
        if (DataRepository.role.id == 3L)
            parame =
                "?userId=${DataRepository.userInfo.uid}&studentId=${DataRepository.studentList[0].id}"
        else
            parame = "?userId=${DataRepository.userInfo.uid}"


        // trimEnd drops trailing slashes so path's leading slash is not doubled: a base ending in
        // "/api/" with uid 5 gives ".../api/active?userId=5".
        webView.loadUrl("${com.xh.module.base.net.HttpHelper.getBaseUrl().trimEnd('/')}$path$parame")


    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates menu_close, whose close item is handled below.
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Close finishes the activity directly, skipping the web-history step that onBackPressed
        // takes.
        if (item.itemId == R.id.close)
            finish()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Also runs on the first start right after onCreate; paySerial is still an empty string
        // then, which means no update is sent.
        refreshView()

    }

}
