/*
 * Hosts a JS-bridge web view that loads the URL from the launching intent and lets the page call
 * native handlers for a platform check, environment data, user info and a payment cashier.
 * onCreate configures the settings and clients and registers the handlers before loading the URL,
 * so the handlers exist before any page script runs. Two flows park a page callback in a field and
 * finish in onActivityResult. The file chooser keeps filePathCallbackLollipop until the picture
 * picker returns with request code 188. openCashier keeps cashierCallBack until the payment SDK
 * returns with its pay request code. Full-screen video is drawn by adding the custom view over the
 * decor view, and portrait is restored when it is hidden.
 */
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

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import java.io.File

import kotlinx.android.synthetic.main.activity_pay_web_view.*

class CommWebViewActivity : BackActivity() {
    // Pending file-chooser callback from the page, set in onShowFileChooser and answered either
    // with the picked file or with null, then cleared so a later chooser starts fresh.
    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    // Full-screen view currently shown over the decor view; non-null means full-screen mode is
    // active, which onShowCustomView checks before showing another.
    private var mCustomView: View? = null
    // Lets the web view know the custom view was dismissed; it is called and then cleared in
    // onHideCustomView.
    private var mCustomViewCallback: WebChromeClient.CustomViewCallback? = null
    private var mOriginalSystemUiVisibility = 0

    // Assigned from findZoomButton each time full-screen starts.
    lateinit var zoomButton: View

    // Start URL taken from the intent; its host is what onOwnPage compares against, so it is set
    // before the first loadUrl.
    var parame = ""

    // Configures the shared webView once; onCreate calls it before any URL is loaded, so the
    // settings and clients apply from the first page.
    private fun initWebview() {
        webView.settings.setCacheMode(WebSettings.LOAD_DEFAULT)

        // Drops these named interfaces from the page's JavaScript scope, leaving the registered
        // bridge handlers as the native entry points.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")

        // 支持js
        webView.settings.javaScriptEnabled = true
        // Uses the page's viewport meta tag and starts zoomed out so the content width fits the
        // screen.
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true

        //启用地理定位
        webView.settings.setGeolocationEnabled(true)
        //支持网页的DomStorage属性
        webView.settings.setDomStorageEnabled(true)

        // Media may play without a tap, and text scaling is pinned at 100 percent so the system
        // font size does not change the page layout.
        webView.settings.mediaPlaybackRequiresUserGesture = false
        webView.settings.setTextZoom(100)
        webView.settings.setAllowFileAccess(true);
        // Together with onCreateWindow below, these settings send window.open calls to the chrome
        // client.
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true)
        webView.settings.setSupportMultipleWindows(true)

        // The overrides keep the parent's bridge handling and only add logging.
        webView.webViewClient = object : JsBridgeWebViewClient(webView) {
            // The error code and description of WebResourceError need API 23, hence the
            // annotation.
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
            // Handles window.open by giving the web view a BridgeWebView that is never added to a
            // layout; it only catches the new window's URL and passes it to an external app chosen
            // by the user.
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
                        intent.setAction(Intent.ACTION_VIEW)
                        intent.setData(Uri.parse(url))
                        startActivity(
                            Intent.createChooser(
                                intent,
                                "请选择浏览器"
                            )
                        ) //让用户选择用哪个浏览器打开新窗口的链接
                        // Returning true stops newWebView from loading the URL itself.
                        return true
                    }
                }
                // The message carries the transport the opener is waiting on; sendToTarget
                // completes the handoff, so the new window's load goes into newWebView.
                val transport = resultMsg!!.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            /**
             * 进入非竖屏模式
             */
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                // A second show request while one is active acts as a toggle: the current view is
                // hidden and the new one is not shown.
                if (mCustomView != null) {
                    onHideCustomView()
                    return
                }
                mCustomView = view
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
                mOriginalSystemUiVisibility = window.decorView.systemUiVisibility
                val decorView = window.decorView
                // Hides the navigation bar; with immersive sticky it appears briefly on a swipe
                // and then hides again.
                val uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                decorView.systemUiVisibility = uiOptions
                mCustomViewCallback = callback
                (window.decorView as FrameLayout).addView(mCustomView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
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
                // Clearing this marks full-screen as inactive, so the next onShowCustomView shows
                // its view instead of toggling off.
                mCustomView = null
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //退出横屏时，恢复竖屏。
                // The web view is told the view is gone, then the callback is dropped so a
                // repeated hide does not call it twice.
                if (mCustomViewCallback != null) {
                    mCustomViewCallback!!.onCustomViewHidden()
                }
                mCustomViewCallback = null
                super.onHideCustomView()
            }

            // Returning true tells the web view that the app answers the callback itself, either
            // from onActivityResult after the picker or with null here when permission is refused.
            override fun onShowFileChooser(
                view: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                Log.e("WEB", "onShowFileChooser-->")
                filePathCallbackLollipop = filePathCallback
                RxPermissions(this@CommWebViewActivity).request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(granted: Boolean) {
                            // The request emits true only when every requested permission was
                            // granted.
                            if (granted) {
                                onPicClick()
                            } else {
                                // Null answers the page so its file input is released, and
                                // clearing the field stops onActivityResult from using it again.
                                filePathCallbackLollipop?.onReceiveValue(null)
                                filePathCallbackLollipop = null
                            }
                        }
                    })
                return true
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                //设置title，如果有的话
                if (title.equals("about:blank")) {
                    // A blank page shows a fixed placeholder title instead of the URL text.
                    setTitle("开发中")
                } else {
                    setTitle(title)
                }
            }
        }
    }

    // Registers the bridge handlers that JS calls by name; getEnvData and openMessage reply only
    // when onOwnPage holds, and otherwise return without calling back.
    private fun registerMethods() {
        //注册供js调用的方法
        webView.registerHandler("checkPlat", CheckPlatHandler)
        webView.registerHandler("getEnvData", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!onOwnPage()) return
                // The reply combines the value from DeviceTool.getIMEI with the SDK's environment
                // data as text and is sent back as JSON.
                val getInfoRst = WebPayRst(DeviceTool.getIMEI(this@CommWebViewActivity), FENREVEXEvokeUtils.getEnvDataSdk(this@CommWebViewActivity).toString())
                println("12345:" + Gson().toJson(getInfoRst))
                function?.onCallBack(Gson().toJson(getInfoRst))
            }
        })
        // The same host check as getEnvData sits in front of the shared GetInfoHandler; checkPlat
        // is registered without it.
        webView.registerHandler("openMessage") { data, function -> if (onOwnPage()) GetInfoHandler.handler(data, function) }
        // Parses the page's JSON into WebBean, starts the payment SDK with its tokenUrl and opens
        // the cashier for a result; the page's callback is answered later in onActivityResult.
        webView.registerHandler("openCashier", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                var webBean = Gson().fromJson(data, WebBean::class.java)
                FenrevexSDK.initPayNew(this@CommWebViewActivity, 810, 2016, webBean.tokenUrl, PayInitCallback)
                // Set before showForResult so the SDK has the result callback when the cashier
                // screen reports back.
                FenrevexSDK.mIPayResultCallback = PayResultCallback
                FenrevexSDK.showForResult(this@CommWebViewActivity)
                // Replaced on every openCashier call, so only the most recent page callback
                // receives the pay result.
                cashierCallBack = function!!
            }
        })
    }

    // The device and user data go only to the host that this screen was opened on.
    private fun onOwnPage() = Uri.parse(webView.url ?: "").host == Uri.parse(parame).host

    // 返回自身（ImageButton）或其第一个非空子 View
    fun findZoomButton(view: View): View? {
        if (view is ImageButton) return view
        // Worked cases: an ImageButton comes back as is, a FrameLayout whose first child is a
        // TextView returns that TextView, and a plain View returns null.
        if (view is ViewGroup) {
            val root = view
            val count = root.childCount
            // Only direct children are checked, not deeper levels; an empty group falls through to
            // null.
            for (i in 0 until count) {
                val child = root.getChildAt(i)
                if (child != null) return child
            }
        }
        return null
    }

    // Set only by openCashier and read in onActivityResult when the payment request code comes
    // back.
    lateinit var cashierCallBack: CallBackFunction

    // Routes the results of the two activities this screen starts: request code 188 from the
    // picker in onPicClick, and the SDK's pay code from showForResult.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("WEB", "onActivityResult:" + resultCode)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                188 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    // Only the first item is used, which matches maxSelectNum(1) in the picker
                    // setup.
                    if (selectList.size > 0) {
                        val media = selectList[0]
                        // The compressed file is preferred because the picker runs with
                        // isCompress(true); otherwise the real path is used.
                        var path = if (media.isCompressed) media.compressPath else media.realPath
                        Log.e("WEB", "图片:" + path)
                        val file =
                            File(path)
                        // Hands the page a file URI for the chosen image and clears the pending
                        // callback.
                        filePathCallbackLollipop!!.onReceiveValue(arrayOf(Uri.fromFile(file)))
                        filePathCallbackLollipop = null
                    }
                }
                FenrevexSDK.RequestCode_PAY -> {
                    // The SDK's result string is serialized again with Gson, so the page gets a
                    // JSON string literal: the text ok arrives quoted as "ok", and a null result
                    // becomes the text null.
                    val result: String? = data!!.extras!!.getString("result")
                    cashierCallBack.onCallBack(Gson().toJson(result).toString())
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            // On cancel, any pending file callback is answered with null so the page's file input
            // works again; a cancelled payment sends nothing to the page.
            if (null != filePathCallbackLollipop) {
                filePathCallbackLollipop?.onReceiveValue(null)
                filePathCallbackLollipop = null
            }
        }
    }

    // Steps back through the page history first, and the activity closes only when no history is
    // left.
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


        // The url extra is required, and a missing extra throws here; it is stored before loadUrl
        // so onOwnPage can compare hosts from the first page on.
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
            // Closes the whole screen whatever the web history holds, unlike the back key.
            R.id.close -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Opens the picker for a single image, with a camera entry and compression at quality 70; the
    // result returns to onActivityResult under request code 188, where filePathCallbackLollipop is
    // answered.
    fun onPicClick() {
        //打开图片选择
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(
                PictureConfig.getInstance()
            )
            .isWeChatStyle(true)
            .isUseCustomCamera(false)
            .isPageStrategy(true)
            .maxSelectNum(1)
            .imageSpanCount(4)
            .isReturnEmpty(false)
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
            .isOriginalImageControl(true)
            .selectionMode(1)
            .isPreviewImage(true)
            .isPreviewVideo(true)
            .isCamera(true)
            .isZoomAnim(true)
            .isCompress(true)
            .compressQuality(70)
            .synOrAsy(true)
            .withAspectRatio(16, 9)
            .hideBottomControls(true)
            .isGif(false)
            .freeStyleCropEnabled(true)
            .showCropFrame(false)
            .showCropGrid(false)
            .isOpenClickSound(false)
            .cutOutQuality(90)
            .minimumCompressSize(100)
            .forResult(188) // 请求码，结果在 onActivityResult 中处理
    }
}
