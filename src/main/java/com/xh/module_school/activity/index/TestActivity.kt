/*
 * Shows the current user's web page in a JsBridge-capable WebView and keeps a few native
 * behaviours around it. On create it asks the server about a pending order, configures the
 * WebView's settings and clients, then loads the base URL with the user's uid in the hash
 * fragment. Each onStart fetches user info again, and UserInfoCallback handles that result. The
 * back key and the toolbar home button step back through WebView history before leaving the
 * activity. Windows the page opens get a separate BridgeWebView, which sends each URL it is asked
 * to load to an external browser chooser.
 */
package com.xh.module_school.activity.index

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.annotation.RequiresApi

import butterknife.ButterKnife

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.xh.module.base.BackActivity
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module_school.R

import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.impl.SchoolApiClient
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.common.JsBridgeWebViewClient

import kotlinx.android.synthetic.main.activity_test_webview.*

class TestActivity : BackActivity() {
    var hintView: View? = null
    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    val URL = "url"
    var mainUrl: String? = null


    // Runs from onStart, so it repeats every time the activity returns to the foreground, not just
    // once.
    private fun initInfo() {
        SchoolApiClient.getInstance().fetchUserInfo(
                DataRepository.userInfo.uid,
                UserInfoCallback()
        )
    }

    // The response nests a second SimpleResponse in data. The dialog appears only when the outer
    // code is 1 and the inner code is 0; for example, outer 1 with inner 0 shows the inner
    // message, while outer 1 with inner 1 does nothing.
    private fun checkPendingOrder() {
        SchoolApiClient.getInstance().queryOrder(
                DataRepository.userInfo.uid, object : ResponseCallback<SimpleResponse<SimpleResponse<*>>>() {
            // Failures are only logged, and the page still loads normally.
            override fun onError(throwable: Throwable) {
                Log.e("PAY", "订单异常:$throwable")
            }

            override fun onSuccess(response: SimpleResponse<SimpleResponse<*>>) {
                if (response.code == 1 && response.data.code == 0)
                    showSuccessDialogAndFinish(response.data.message)
            }
        })
    }

    private fun initWebview() {
        webView.apply {
            // Removes any JavaScript interfaces registered under these names, so page scripts
            // cannot reach them through this view.
            removeJavascriptInterface("searchBoxJavaBridge_")
            removeJavascriptInterface("accessibility")
            removeJavascriptInterface("accessibilityTraversal")
            settings.cacheMode = WebSettings.LOAD_DEFAULT
            settings.useWideViewPort = true //设置此属性，可任意比例缩放
            settings.loadWithOverviewMode = true
            settings.setGeolocationEnabled(true)
            settings.domStorageEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false // 自动播放支持
            settings.textZoom = 100//避免字体大小随着系统设置而改变
            settings.allowFileAccess = true //设置可以访问文件
            settings.javaScriptCanOpenWindowsAutomatically = true //支持通过js打开新的窗口

            // Together with javaScriptCanOpenWindowsAutomatically, this sends window.open requests
            // to onCreateWindow below instead of loading them in this view.
            settings.setSupportMultipleWindows(true)//支持新窗口
            // Both overrides call super first, so the bridge client's own handling still runs and
            // only logging is added.
            webViewClient = object : JsBridgeWebViewClient(webView) {
                // WebResourceError.errorCode exists only from API 23, hence the annotation.
                @RequiresApi(Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    Log.e("TAG", "出错:onReceivedError：${error.errorCode}")
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Log.e("TAG", "出错:onReceivedHttpError:${errorResponse.reasonPhrase}")

                }

            }
            webChromeClient = object : WebChromeClient() {

                // New windows open in an external browser chosen by the user
                override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                    val newWebView = BridgeWebView(this@TestActivity)
                    newWebView.webViewClient = object : WebViewClient() {
                        // Returning true means the pop-up view never loads anything itself, and
                        // every URL it is given opens the chooser instead.
                        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            startActivity(Intent.createChooser(intent, "请选择浏览器"))

                            return true
                        }
                    }
                    // The new view must be set on the transport and the message sent, or WebView
                    // never completes the pop-up request. Returning true reports that a window was
                    // created.
                    val transport = resultMsg.obj as WebView.WebViewTransport
                    transport.webView = newWebView
                    resultMsg.sendToTarget()
                    return true
                }
                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)

                    // A blank page would otherwise put its raw URL-like title in the toolbar, so a
                    // readable placeholder is used instead.
                    if (title == "about:blank") {
                        this@TestActivity.title = "空白页面"
                    } else {
                        this@TestActivity.title = title
                    }
                }
                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                    Log.e("WEB", "onShowFileChooser-->")
                    return true
                }

            }
        }
    }

    // initWebview must run before loadUrl so the settings and clients apply to the first load. For
    // example, with base URL B and uid 42 the page loaded is B#/?uid=42.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_webview)
        ButterKnife.bind(this)
        hintView = LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        val emptyTv: TextView = hintView!!.findViewById(R.id.tv_empty)
        emptyTv.text = "页面打开失败"
        checkPendingOrder()

        initWebview()
        val url = com.xh.module.base.net.HttpHelper.getBaseUrl() + "#/?uid=" + DataRepository.userInfo.uid

        Log.d(TAG, "initView: url" + url)
        webView.loadUrl(url)
    }

    // The back key is consumed only while the WebView has history; otherwise the activity handles
    // it as usual.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    // With history the press is consumed. Without history onBackPressed runs and control still
    // falls through to super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            } else {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        initInfo()
    }

}
