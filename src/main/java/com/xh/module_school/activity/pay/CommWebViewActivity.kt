package com.xh.module_school.activity.pay

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton

import androidx.annotation.RequiresApi

import com.xh.module.base.common.PictureConfig
import com.xh.module.base.common.JsBridgeWebViewClient

import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.xh.module.base.BackActivity
import com.xh.module.base.utils.DeviceTool
import com.xh.module_school.R
import com.xh.module_school.entity.WebBean
import com.xh.module_school.entity.WebPayRst

import f.c0.a.c_2
import f.l.c.a.a_2
import f.l.c.a.d_2
import f.v.a.a.g1.l_2
import f.v.a.a.l0
import f.v.a.a.t0.b_2

import h.a.x0.g_2

import java.io.File

import kotlinx.android.synthetic.main.activity_pay_web_view.*

class CommWebViewActivity : BackActivity() {
    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    private var mCustomView: View? = null
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    private var mOriginalSystemUiVisibility = 0

    lateinit var zoomButton: View

    var parame = ""

    private fun initWebview() {
        webView.settings.setCacheMode(WebSettings.LOAD_DEFAULT)

        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        // 支持js
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        //启用地理定位
        webView.settings.setGeolocationEnabled(true)
        //支持网页的DomStorage属性
        webView.settings.setDomStorageEnabled(true)

        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.setTextZoom(100)
        webView.settings.setAllowFileAccess(true);
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setSupportMultipleWindows(true)

        webView.webViewClient = object : JsBridgeWebViewClient(webView) {
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                webView: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(webView, request, error)
                Log.e("TAG", "出错:onReceivedError：" + error!!.errorCode + error.description)
            }

            override fun onReceivedHttpError(
                webView: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(webView, request, errorResponse)
                Log.e("TAG", "出错:onReceivedHttpError:")
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val newWebView = BridgeWebView(this@CommWebViewActivity)
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?
                    ): Boolean {
                        val intent = Intent()
                        intent.setAction("android.intent.action.VIEW")
                        intent.setData(Uri.parse(url))
                        startActivity(
                            Intent.createChooser(
                                intent,
                                "请选择浏览器"
                            )
                        ) //让用户选择用哪个浏览器打开新窗口的链接
                        return true
                    }
                }
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            /**
             * 进入非竖屏模式
             */
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                mCustomView = view
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
                val decorView = window.decorView
                val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = uiOptions
                mCustomViewCallback = callback
                (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(-1, -1))
                requestedOrientation =
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //竖屏和横屏切换，SCREEN_ORIENTATION_LANDSCAPE为横屏
                zoomButton = if (mCustomView != null) findZoomButton(mCustomView!!)!! else null!!
                super.onShowCustomView(view, callback)
            }

            /**
             * 退出非竖屏模式
             */
            override fun onHideCustomView() {
                (window.decorView as FrameLayout).removeView(mCustomView)
                mCustomView = null
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //退出横屏时，恢复竖屏。
                if (mCustomViewCallback != null) {
                    mCustomViewCallback!!.onCustomViewHidden()
                }
                mCustomViewCallback = null
                super.onHideCustomView()
            }

            override fun onShowFileChooser(
                view: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                Log.e("WEB", "onShowFileChooser-->")
                filePathCallbackLollipop = filePathCallback
                c_2(this@CommWebViewActivity).q(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .subscribe(object : g_2<Boolean> {
                        override fun accept(b: Boolean) {
                            if (b) {
                                onPicClick()
                            }
                        }
                    })
                return true
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                //设置title，如果有的话
                if (title.equals("about:blank")) {
                    setTitle("开发中")
                } else {
                    setTitle(title)
                }
            }
        }
    }

    private fun registerMethods() {
        //注册供js调用的方法
        webView.m("checkPlat", CheckPlatHandler)
        webView.m("getEnvData", object : a_2 {
            override fun a(data: String?, function: d_2?) {
                val getInfoRst = WebPayRst(DeviceTool.getIMEI(this@CommWebViewActivity), FENREVEXEvokeUtils.getEnvDataSdk(this@CommWebViewActivity).toString())
                println("12345:" + Gson().toJson(getInfoRst))
                function?.a(Gson().toJson(getInfoRst))
            }
        })
        webView.m("openMessage", GetInfoHandler)
        webView.m("openCashier", object : a_2 {
            override fun a(data: String?, function: d_2?) {
                var webBean = Gson().fromJson(data, WebBean::class.java)
                FenrevexSDK.initPayNew(this@CommWebViewActivity, 810, 2016, webBean.tokenUrl, PayInitCallback)
                FenrevexSDK.mIPayResultCallback = PayResultCallback
                FenrevexSDK.showForResult(this@CommWebViewActivity)
                cashierCallBack = function!!
            }
        })
    }

    // 返回自身（ImageButton）或其第一个非空子 View
    fun findZoomButton(view: View): View? {
        if (view is ImageButton) return view
        if (view is ViewGroup) {
            val root = view
            val count = root.childCount
            for (i in 0 until count) {
                val z = root.getChildAt(i)
                if (z != null) return z
            }
        }
        return null
    }

    lateinit var cashierCallBack: d_2

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("WEB", "onActivityResult:" + resultCode)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = l0.i(data)
                    if (selectList.size > 0) {
                        val media = selectList[0]
                        var path = if (media.u()) media.compressPath else media.realPath
                        Log.e("WEB", "图片:" + path)
                        val file =
                            File(path)
                        filePathCallbackLollipop!!.onReceiveValue(arrayOf(Uri.fromFile(file)))
                        filePathCallbackLollipop = null
                    }
                }
                8008 -> {
                    val result: String? = data!!.extras!!.getString("result")
                    cashierCallBack.a(Gson().toJson(result).toString())
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (null != filePathCallbackLollipop) {
                filePathCallbackLollipop?.onReceiveValue(null)
                filePathCallbackLollipop = null
            }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pay_web_view)
        //监听js调用主动页面，必须在webview加载之前调用
        initWebview()
        //注册接口
        registerMethods()


        parame = intent.getStringExtra("url")!!
        println("12346569:" + parame)
        webView.loadUrl(parame)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.close -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun onPicClick() {
        //打开图片选择
        l0.a(this)
            .l(b_2.v())
            .A(
                PictureConfig.getInstance()
            )
            .j0(true)
            .k0(false)
            .Q(true)
            .q0(1)
            .C(4)
            .g0(false)
            .i(true)
            .h(!l_2.a())
            .Y0(-1)
            .X(true)
            .I0(1)
            .d0(true)
            .e0(true)
            .F(true)
            .l0(true)
            .I(true)
            .l(70)
            .f1(true)
            .k1(16, 9)
            .z(true)
            .P(false)
            .x(true)
            .c1(false)
            .d1(false)
            .U(false)
            .q(90)
            .s0(100)
            .u(188) // 请求码，结果在 onActivityResult 中处理
    }
}
