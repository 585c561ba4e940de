/*
 * Hosts the current school's dining-hall web page in a WebView. onCreate inflates the layout and a
 * failure hint view, configures the WebView in initWebview, and then loads the page with the
 * school id as a query parameter. The page title becomes the activity title. Pop-up windows are
 * given a detached BridgeWebView that hands its first URL to an external browser chooser. The back
 * key and the toolbar home button step back through the web history before leaving the activity.
 */
package com.xh.module_school.activity.restaurant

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
import com.xh.module_school.R
import kotlinx.android.synthetic.main.activity_test_webview.*
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.common.JsBridgeWebViewClient

/**
 * 食堂页面
 */
class DiningHallActivity : BackActivity() {


    val URL:String="url"
    var mainUrl:String?=null;

    private fun initWebview() {
        // These three named JavaScript interfaces are removed from the view before JavaScript is
        // turned on below.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        val webSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Lays the page out at its declared viewport width and zooms out so the whole width fits
        // the screen.
        webView.settings.useWideViewPort = true
        webView.settings.setLoadWithOverviewMode(true)
        //启用地理定位
        webView.getSettings().setGeolocationEnabled(true)
        //开启DomStorage缓存
        webView.getSettings().setDomStorageEnabled(true)

        webView.settings.setMediaPlaybackRequiresUserGesture(false)

        // 文字缩放固定为100%
        webView.settings.setTextZoom(100)
        webView.settings.allowFileAccess = true;     // 允许访问文件
        // With multiple windows supported, window.open and target links go to onCreateWindow below
        // instead of loading in this view.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.setSupportMultipleWindows(true)      // 支持多窗口

        // Extends the JsBridge client; both overrides call super first so its handling is kept,
        // and then log the error.
        webView.setWebViewClient(
            object : JsBridgeWebViewClient(webView) {

                // onReceivedError with a WebResourceError parameter is only called on API 23 and
                // later.
                @RequiresApi(api = Build.VERSION_CODES.M)
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    super.onReceivedError(view, request, error)
                    Log.e("TAG", "出错:onReceivedError：" + error.errorCode)
                }

                override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                    super.onReceivedHttpError(view, request, errorResponse)
                    Log.e("TAG", "出错:onReceivedHttpError:" + errorResponse.reasonPhrase)
                }
            })

        webView.webChromeClient = object : WebChromeClient() {
            // Returning true tells the WebView this client has taken the file request; here it is
            // only logged.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                           fileChooserParams: FileChooserParams): Boolean {
                Log.e("WEB", "onShowFileChooser-->")
                return true
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                // A blank page reports "about:blank" as its title, so a readable label is shown
                // instead.
                if ("about:blank" == title) {
                    setTitle("空白页面")
                } else {
                    setTitle(title)
                }
            }

            // The new view is never added to the layout. It is handed back through
            // WebViewTransport, and sendToTarget delivers it to the WebView that asked for it.
            override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                val newWebView = BridgeWebView(this@DiningHallActivity)
                newWebView.webViewClient = object : WebViewClient() {
                    // Every URL the pop-up tries to load opens in an external browser through a
                    // chooser. Returning true stops the pop-up view from loading it itself.
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(Intent.createChooser(intent, "请选择浏览器"))
                        return true
                    }
                }
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }
        }
    }
    /**
     * Inflated in onCreate from the shared empty layout with the text "页面打开失败".
     */
    var hintView:View ?= null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_webview)
        ButterKnife.bind(this)
        //创建提示页面的view


        hintView =
            LayoutInflater.from(this).inflate(R.layout.common_empty, null)
        hintView!!.findViewById<TextView>(R.id.tv_empty).text = "页面打开失败"

        initWebview();

        // The school id from DataRepository is appended, so a school with id 12 loads the page
        // with "?school=12".
        webView.loadUrl("http://dining-hall.example/school/?school="+DataRepository.school.id)

    }




    /**
     * Back goes to the previous web page when there is one and the key is consumed. Otherwise the
     * default handling closes the activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The home button follows the web history first. With no history it calls onBackPressed and
     * then still falls through to super.
     */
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

    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
}
