/*
 * Hosts a bridge-enabled WebView that loads a URL taken from the fragment arguments and lets page
 * JavaScript call native features through named handlers. These cover dialogs, logging,
 * navigation, media selection and upload, audio recording, file picking, dialing, picture saving
 * and a cashier payment flow. initView reads the arguments, registers every handler, configures
 * the WebView and only then starts the page load. Handlers answer through the bridge
 * CallBackFunction, either with a plain "success" or with a JSON string carrying a status flag;
 * media and upload paths answer later, from picker or upload callbacks, often through
 * OnSelectListener. Payment spreads its state over cashierCallBack, isPay and serialId: the
 * "openCashier" handler sets them, and onRequestSuccess observers, onRequestError, onResume and
 * onActivityResult later read them to answer the page.
 */
package com.xh.school.modle_home.ui.fragment.controller

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.github.gzuliyujiang.filepicker.ExplorerConfig
import com.github.gzuliyujiang.filepicker.FilePicker
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.luck.lib.camerax.SimpleCameraX
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.fenrevex.sdk.FenrevexSDK
import com.fenrevex.sdk.openmbank.FENREVEXEvokeUtils
import com.xh.library.common.CommonConstant
import com.xh.library.common.base.BaseVmFragment
import com.xh.library.common.base.appViewModel
import com.xh.library.common.base.eventViewModel
import com.xh.library.common.bean.controller.CashierPayCallbackBean
import com.xh.library.common.bean.controller.CashierPayParamBean
import com.xh.library.common.bean.controller.WebPayRst
import com.xh.library.common.bean.controller.WebResultBean
import com.xh.library.common.ext.gone
import com.xh.library.common.ext.logD
import com.xh.library.common.ext.logE
import com.xh.library.common.ext.nav
import com.xh.library.common.ext.navigateAnim
import com.xh.library.common.ext.setOnclickNoRepeat
import com.xh.library.common.ext.showFailDialog
import com.xh.library.common.ext.showInfoDialog
import com.xh.library.common.ext.showLoadingDialog
import com.xh.library.common.ext.dismissDialog
import com.xh.library.common.ext.toast
import com.xh.library.common.ext.visible
import com.xh.library.common.qiniu.QiniuTools
import com.xh.library.common.util.DeviceTool
import com.xh.library.common.util.FileUtils
import com.xh.library.common.util.GlideEngine
import com.xh.library.net.entity.base.ApiResponse
import com.xh.library.net.entity.base.LoadStatusEntity
import com.xh.school.modle_home.R
import com.xh.school.modle_home.vm.controller.WebViewModel
import com.xuexiang.xui.utils.WidgetUtils
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog
import com.xuexiang.xutil.display.ImageUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlinx.android.synthetic.main.fragment_main_controller_webview.*
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 描述　:一个显示对应链接的fragment
 */
class WebViewFragment(override val layoutId: Int = R.layout.fragment_main_controller_webview) :
    BaseVmFragment<WebViewModel>() {

    /**
     * Read from getInt("type") in initView. The value 1 makes the back and close buttons finish
     * the hosting activity instead of stepping back in page history or navigating up.
     */
    var type: Int = 0

    /**
     * Taken from the server's pay data in the payData observer; afterwards it is only written to
     * the log in onResume.
     */
    var serialId: String = ""

    /**
     * Holds the WebView's file-chooser callback from onShowFileChooser until a selection finishes.
     * That path calls select with mode 0 and no listener, while the bridge handlers pass mode 1
     * and their own listener. Unsupported accept types are answered at once with an empty array,
     * and the field is then cleared.
     */
    var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null

    /**
     * Created lazily by startRecordAudio. It is released and set back to null by stopRecordAudio,
     * or when prepare or start throws, so the next recording builds a fresh instance.
     */
    var recorder: MediaRecorder? = null

    /**
     * Output path of the latest recording, set by startRecordAudio and uploaded by the
     * "stopRecordAudio" handler. The selectFile upload declares its own local filePath and does
     * not touch this field.
     */
    var filePath: String = ""

    /**
     * Set to true just before the payment SDK screen is shown. The next onResume or onRequestError
     * that sees it resets it and answers cashierCallBack once with a code-0 response.
     */
    var isPay = false//是否是完成缴费过来的

    /**
     * Assigned only by the "openCashier" handler, after its JSON parses. Each new request replaces
     * the previous one. onActivityResult and the payCallbackData observer call it without
     * checking, so they need an earlier openCashier, because reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cashierCallBack: CallBackFunction

    /**
     * Shown around uploads, camera captures and picture saving, and dismissed in their completion
     * or failure branches.
     */
    lateinit var mMiniLoadingDialog: MiniLoadingDialog

    /**
     * Handlers are registered before the URL is loaded, so they exist when the page first calls
     * into the bridge. If arguments is null, no page loads, but the loading dialog and the back
     * handler are still set up.
     */
    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            // An empty or missing "path" skips the load and only shows the "未配置链接" title.
            var path = it.getString("path", "")
            Log.d("TAG", "------------>" + path);
            type = it.getInt("type")
            registerMethods();
            initWebview()
            if (path != "") {
                // The same "title" flag also picks the transparent, light-font status bar in
                // initImmersionBar.
                if ("1" == it.getString("title")) {
                    layout_title1.visibility = View.VISIBLE
                } else {
                    layout_title1.visibility = View.GONE
                }
                if ("1" == it.getString("type")) {
                }
                // This call only starts the load. Titles and file choosers arrive later through
                // the clients set in initWebview.
                webView.loadUrl(path)
            } else {
                setTitle("未配置链接")
            }
        }
        // Created after the load has been started. Upload handlers and savePicture show this same
        // instance.
        mMiniLoadingDialog = WidgetUtils.getMiniLoadingDialog(requireContext())

        // Passing the fragment as lifecycle owner keeps the callback active only while the
        // fragment is started, and removes it when the fragment is destroyed. System back then
        // goes through onBack instead of leaving the screen directly.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Routes the system back key through the same page-history logic as the back
                    // icon.
                    onBack()
                }
            })
    }

    fun onBack() {
        // Steps back in WebView history first. Only when the page has no history does it leave the
        // fragment through navigateUp. For example, after following two links, back must be
        // pressed three times to leave.
        if (webView.canGoBack()) webView.goBack() else nav().navigateUp()
    }

    /**
     * Sets up the WebView before the first load. Changing a setting here affects every page this
     * fragment shows, including windows the page opens.
     */
    private fun initWebview() {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        // These names were exposed to page scripts by default on older Android versions; removing
        // them leaves the bridge handlers as the intended way into native code.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.settings.javaScriptEnabled = true //支持js
        webView.settings.useWideViewPort = true //将图片调整到适合webview的大小
        webView.settings.loadWithOverviewMode = true //缩放至屏幕的大小
        webView.settings.setGeolocationEnabled(true) //启用地理定位
        webView.settings.domStorageEnabled = true //开启DOM缓存功能
        // Lets media start without a tap, so a page can play recorded or chosen audio from script.
        webView.settings.setMediaPlaybackRequiresUserGesture(false)
        // Fixing zoom at 100 keeps page text the same size whatever the system font scale is.
        webView.settings.textZoom = 100
        webView.settings.allowFileAccess = true // 允许访问文件
        webView.settings.setAppCacheEnabled(true)//开启H5(APPCache)缓存功能
        webView.settings.setAllowContentAccess(true) // 是否允许在WebView中访问内容URL（Content Url），默认允许访问
        // Together with multiple-window support, this sends window.open and target=_blank requests
        // to onCreateWindow below.
        webView.settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.settings.setSupportMultipleWindows(true)
        // InitWebviewClient receives the same webView instance it is attached to.
        webView.webViewClient = InitWebviewClient(webView)
        webView.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView, title: String) {
                super.onReceivedTitle(view, title)
                if (title == "about:blank") {
                    setTitle("空白页面")
                } else {
                    if (!title.contains("/#/")) {
                        //标题
                        setTitle(title)
                    }
                }
            }

            // Answers a window request with a fresh BridgeWebView driven by CreateWindowClient.
            // Putting it in the WebViewTransport carried by msg and calling sendToTarget hands it
            // to the engine. Returning true tells WebView that a window was supplied.
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                msg: Message
            ): Boolean {
                val newWebView: WebView = BridgeWebView(mActivity)
                newWebView.webViewClient = CreateWindowClient(this@WebViewFragment)
                val transport: WebView.WebViewTransport = msg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                msg.sendToTarget()
                return true
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                Log.e("WEB", "onShowFileChooser-->")
                filePathCallbackLollipop = filePathCallback
                val acceptTypes = fileChooserParams.acceptTypes
                if (acceptTypes.isNotEmpty()) {
                    for (type in acceptTypes) {
                        Log.d("WEB", "------------>" + type);
                    }
                    // Image and video choosers ask for storage plus camera, and the audio chooser
                    // asks for storage plus microphone.
                    if (acceptTypes[0] == "image/*") {
                        if (PermissionUtils.isGranted(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                        ) {
                            select(0, 1, null)
                        } else {
                            PermissionUtils
                                .permission(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                                )
                                .callback(ImageChooserPermissionCallback(this@WebViewFragment))
                                .request()
                        }
                    } else if (acceptTypes[0] == "audio/*") {
                        if (PermissionUtils.isGranted(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.RECORD_AUDIO
                            )
                        ) {
                            select(0, 2, null)
                        } else {
                            PermissionUtils
                                .permission(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO
                                )
                                .callback(AudioChooserPermissionCallback(this@WebViewFragment))
                                .request()
                        }
                    } else if (acceptTypes[0] == "video/*") {
                        if (PermissionUtils.isGranted(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                        ) {
                            select(0, 3, null)
                        } else {
                            PermissionUtils
                                .permission(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.CAMERA
                                )
                                .callback(VideoChooserPermissionCallback(this@WebViewFragment))
                                .request()
                        }
                    } else {
                        // An empty array ends the chooser with no file, and clearing the field
                        // stops a later selection from using a callback that has already been
                        // answered.
                        filePathCallbackLollipop!!.onReceiveValue(arrayOf())
                        filePathCallbackLollipop = null
                    }
                } else {
                    filePathCallbackLollipop!!.onReceiveValue(arrayOf())
                    filePathCallbackLollipop = null
                }
                return true
            }
        }
    }


    /**
     * Writes the same text to both title bars, because either one may be the visible bar depending
     * on the "title" argument. It does nothing when the synthetic lookup finds no tv_title view.
     */
    private fun setTitle(title: String) {
        if (tv_title != null) {
            tv_title.text = title
            tv_title1.text = title
        }
    }

    /**
     * Each handler name is the string page JavaScript passes to the bridge, and data is the raw
     * string the page sent. The callback may be null, hence the safe calls. Several handlers
     * answer at once, even when the action they start is still running or has failed.
     */
    private fun registerMethods() {
        webView.registerHandler("showInfoDialog") { data, function ->
            if (!TextUtils.isEmpty(data)) {
                showInfoDialog(data)
            }
            // The "success" reply is sent even when the data is empty and no dialog is shown.
            function?.onCallBack("success")
        }
        webView.registerHandler("paysuccess") { data, function ->
            toast(data)
            function?.onCallBack("success")
        }
        webView.registerHandler("showFailDialog") { data, function ->
            if (!TextUtils.isEmpty(data)) {
                showFailDialog(data)
            }
            function?.onCallBack("success")
        }
        webView.registerHandler("showLoadingDialog") { data, function ->
            if (!TextUtils.isEmpty(data)) {
                showLoadingDialog(data)
            }
            function?.onCallBack("success")
        }

        webView.registerHandler("dismissDialog") { _, function ->
            dismissDialog()
            function?.onCallBack("success")
        }

        webView.registerHandler("logi") { data, function ->
            if (!TextUtils.isEmpty(data)) {
                // Copies page console text into the app log under the tag "Console"; "loge" below
                // does the same at error level.
                data.logD("Console")
            }
            function?.onCallBack("success")
        }

        webView.registerHandler("loge") { data, function ->
            if (!TextUtils.isEmpty(data)) {
                data.logE("Console")
            }
            function?.onCallBack("success")
        }


        webView.registerHandler("navigate") { data, function ->
            if (!TextUtils.isEmpty(data)) {
                // Opens another screen through an implicit intent action, with the target address
                // in the "url" extra. The reply does not depend on whether the screen started.
                val intent = Intent("com.xh.school.web")
                intent.putExtra("url", data);
                startActivity(intent)
            }
            function?.onCallBack("success")
        }
        webView.registerHandler("finish") { data, function ->
            nav().navigateUp()
            val webResultBean = JSONObject();
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())
        }
        //返回文件选择结果
        webView.registerHandler("fileSelect") { data, function ->
            "----------------->fileSelect".logD()
            // Lets the page pick one image. Luban compresses it and skips files under 100 KB. If
            // compression fails, the selector receives null as the compressed path.
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setOutputCameraDir(mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: "")
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onSuccess(source: String?, compressFile: File?) {
                                call?.onCallback(source, compressFile?.absolutePath)
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }

                            override fun onStart() {}
                        }).launch()
                })
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // Each of path, realPath and sandboxPath becomes a ";"-terminated list. With
                    // single selection there is one entry, for example "/x/a.jpg;".
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        var path: String = ""
                        var realPath: String = ""
                        var sandboxPath: String = ""
                        result.forEach {
                            path += it.path + ";"
                            sandboxPath += it.sandboxPath + ";"
                            realPath += it.realPath + ";"
                        }
                        val webResultBean = JSONObject();
                        webResultBean.put("path", path)
                        webResultBean.put("realPath", realPath)
                        webResultBean.put("sandboxPath", sandboxPath)
                        webResultBean.put("status", true)
                        function?.onCallBack(webResultBean.toString())
                    }

                    // Cancelling answers {"status":false} so the page is not left waiting.
                    override fun onCancel() {
                        val webResultBean = JSONObject();
                        webResultBean.put("status", false)
                        function?.onCallBack(webResultBean.toString())
                    }
                })
        }
        // Starts a payment for the order ids sent by the page. If the JSON cannot be parsed, it
        // answers an ApiResponse with code -1 and returns before touching any stored state.
        // Otherwise it keeps the callback and either asks the view model for pay data, when payUrl
        // is empty, or opens the SDK directly with payUrl. The page's final answer comes later
        // from onResume, onRequestError, onActivityResult or the payCallbackData observer.
        webView.registerHandler("openCashier") { sData, function ->
            "----------------->openCashier".logD();
            val list: List<String>
            val payUrl: String?
            val bean: CashierPayParamBean
            try {
                bean = GsonUtils.fromJson(
                    sData.toString(),
                    CashierPayParamBean::class.java
                )
                list = bean.orderIds
                // The same string is parsed a second time to read payUrl; any exception from
                // either parse goes to the catch below.
                payUrl = GsonUtils.fromJson(
                    sData.toString(),
                    CashierPayParamBean::class.java
                ).payUrl
                Log.i("123456789---", payUrl.toString());
            } catch (e: Exception) {
                val apiResponse = ApiResponse<Any>(null, -1, "数据解析异常!")
                function?.onCallBack(GsonUtils.toJson(apiResponse).toString())
                return@registerHandler
            }
            // Stored only after a successful parse, so a malformed request leaves any earlier
            // pending callback in place.
            cashierCallBack = function;
            if (TextUtils.isEmpty(payUrl)) {
                openCashier(list);
            } else {
                // Set before the SDK screen opens, so the onResume that follows the user's return
                // answers the page.
                isPay = true;
                // Both SDK callbacks only log the result code. The reply to the page comes from
                // the lifecycle paths that check isPay.
                FenrevexSDK.initPayNew(
                    lifecycleActivity,
                    810,
                    2016,
                    payUrl
                ) { resultCode ->
                    "------------------1>$resultCode".logD()
                }

                FenrevexSDK.mIPayResultCallback =
                    { resultCode ->
                        "------------------>mIPayResultCallback:$resultCode".logD()
                    }

                FenrevexSDK.showForResult(lifecycleActivity)
            }
        }
        // Gives the page its session context: token, school id, user type and the "messageId"
        // argument. org.json's put removes a key when the value is null, so a missing school or
        // messageId is left out of the reply. role.value must be set, or the !! throws before any
        // reply.
        webView.registerHandler("openMessage") { _, function ->
            "----------------->openMessage".logD();
            val webResultBean = JSONObject();
            webResultBean.put("token", CommonConstant.TOKEN)
            webResultBean.put("schoolId", (appViewModel.school.value)?.value)
            arguments?.let {
                webResultBean.put("messageId", it.getString("messageId"))
            }
            webResultBean.put("status", true)
            webResultBean.put("userType", (appViewModel.role.value!!).type)
            function?.onCallBack(webResultBean.toString())
        }
        webView.registerHandler("getToken") { _, function ->
            "----------------->getToken".logD();
            val webResultBean = JSONObject();
            webResultBean.put("token", CommonConstant.TOKEN)
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())

        }


        // Answers with the device identifier and the payment SDK's environment data serialized by
        // Gson. These are the same two inputs that the openCashier method sends to the view model.
        webView.registerHandler("getEnvData") { _, function ->
            val reweb = WebPayRst(
                DeviceTool.getIMEI(lifecycleActivity),
                FENREVEXEvokeUtils.getEnvDataSdk(lifecycleActivity).toString()
            )
            val re123 = "12345:" + Gson().toJson(reweb)
            println(re123)
            function?.onCallBack(Gson().toJson(reweb))
        }
        // Starts a microphone recording if storage and audio permissions are already granted;
        // otherwise it requests them through RecordAudioPermissionCallback. The reply with state
        // "1" is sent right away and does not wait for the permission result or for recording to
        // begin.
        webView.registerHandler("startRecordAudio") { _, function ->
            "----------------->startRecordAudio".logD();
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                )
            ) {
                startRecordAudio()
            } else {
                PermissionUtils
                    .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO
                    )
                    .callback(RecordAudioPermissionCallback(this))
                    .request()
            }
            val webResultBean = JSONObject();
            webResultBean.put("state", "1")
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())
        }
        // Stops the recording, then uploads the file at filePath and answers with state "2", the
        // local path in "pathReal" and, on success, the uploaded URL. If no recording ran since
        // the last stop, the path is whatever filePath last held, or an empty string. The dialog
        // is dismissed in every branch of the upload callback.
        webView.registerHandler("stopRecordAudio") { data, function ->
            "----------------->stopRecordAudio".logD();
            stopRecordAudio()
            val webResultBean = JSONObject();
            webResultBean.put("state", "2")
            webResultBean.put("pathReal", filePath)
            val media = LocalMedia()
            media.realPath = filePath
            mMiniLoadingDialog.show()
            QiniuTools.uploadFile(media,
                { key, info, response ->
                    if (info.isOK) {
                        try {
                            // The public URL is a fixed host prefix plus the "key" field of the
                            // upload response; a response without "key" throws JSONException and
                            // is answered with status false.
                            val url = "https://img.files.example/" + response.getString("key");
                            webResultBean.put("path", url)
                            webResultBean.put("status", true)
                            function?.onCallBack(webResultBean.toString())
                            Log.d("TAG", "上传录音结果:$url")

                        } catch (e: JSONException) {
                            webResultBean.put("status", false)
                            function?.onCallBack(webResultBean.toString())
                            Log.e("TAG", "onResult: ", e)
                        }
                    } else {
                        toast("录音上传失败")
                        webResultBean.put("status", false)
                        function?.onCallBack(webResultBean.toString())
                    }
                    mMiniLoadingDialog.dismiss()
                },
                1
            )

        }
        // Single audio pick through select type 2 with mode 1. The listener forwards the result as
        // text, and a null result becomes the string "null".
        webView.registerHandler("selectAudio") { data, function ->
            "----------------->selectAudio".logD();
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                select(1, 2, object : OnSelectListener {
                    override fun onSelect(result: JSONObject?) {
                        function?.onCallBack(result.toString())
                    }
                })
            } else {
                PermissionUtils
                    .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .callback(SelectAudioPermissionCallback(this, function))
                    .request()
            }
        }
        // Single image pick through select type 1, answered through the listener like selectAudio.
        webView.registerHandler("selectPicture") { data, function ->
            "----------------->selectPicture".logD();
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                select(1, 1, object : OnSelectListener {
                    override fun onSelect(result: JSONObject?) {
                        function?.onCallBack(result.toString())
                    }
                })
            } else {
                PermissionUtils
                    .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .callback(SelectPicturePermissionCallback(this, function))
                    .request()
            }
        }
        // Multi-image pick. data looks like {"count":"3","sourceType":"album,camera"}. Malformed
        // JSON, a missing key or a count that toInt rejects, such as "3.0", lands in the catch and
        // answers {"status":false}.
        webView.registerHandler("selectNumPicture") { data, function ->
            "----------------->selectNumPicture".logD();
            try {
                val jsonData = JSONObject(data.toString())
                val maxCount = jsonData.getString("count");
                val sourceType0 = jsonData.getString("sourceType")
                // sourceType codes for selectNumPic: both words give 0 (gallery with camera tile),
                // "album" alone gives 1 (gallery only), "camera" alone gives 2 (camera capture
                // with upload). A string with neither word stays 0.
                var sourceType = 0;
                if (sourceType0.contains("album") && sourceType0.contains("camera")) {
                    sourceType = 0;
                } else {
                    if (sourceType0.contains("album")) {
                        sourceType = 1;
                    } else if (sourceType0.contains("camera")) {
                        sourceType = 2;
                    }
                }
                if (PermissionUtils.isGranted(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                ) {
                    selectNumPic(maxCount.toInt(), sourceType, object : OnSelectListener {
                        override fun onSelect(result: JSONObject?) {
                            function?.onCallBack(result.toString())
                        }
                    })
                } else {
                    PermissionUtils
                        .permission(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                        .callback(
                            SelectNumPicturePermissionCallback(
                                this,
                                maxCount,
                                sourceType,
                                function
                            )
                        )
                        .request()
                }
            } catch (e: Exception) {
                val webResultBean = JSONObject()
                webResultBean.put("status", false)
                function?.onCallBack(webResultBean.toString())
            }
        }
        // Single video pick through select type 3, answered through the listener like selectAudio.
        webView.registerHandler("selectVideo") { data, function ->
            "----------------->selectVideo".logD();
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA
                )
            ) {
                select(1, 3, object : OnSelectListener {
                    override fun onSelect(result: JSONObject?) {
                        function?.onCallBack(result.toString())
                    }
                })
            } else {
                PermissionUtils
                    .permission(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    )
                    .callback(SelectVideoPermissionCallback(this, function))
                    .request()
            }
        }
        // Lets the page pick a file from external storage, uploads it and answers with its public
        // URL. data looks like {"type":"pdf,doc"}. If storage permission is missing, the raw data
        // goes to SelectFilePermissionCallback instead.
        webView.registerHandler("selectFile") { ob, function ->
            "----------------->selectFile".logD();
            if (PermissionUtils.isGranted(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                try {
                    val jsonData = JSONObject(ob.toString())
                    val config = ExplorerConfig(mActivity)
                    config.setRootDir(Environment.getExternalStorageDirectory())
                    config.setLoadAsync(false)
                    config.setShowHideDir(false)
                    // split returns at least one element, so the allow-list is set on every call.
                    // An empty "type" gives a single empty extension.
                    if (jsonData.getString("type").split(",").toTypedArray().isNotEmpty()) {
                        config.setAllowExtensions(jsonData.getString("type").split(",").toTypedArray())
                    }
                    // Mode 1 is the file-picking mode, as the existing comment says, and the pick
                    // listener below runs once the user chooses a file.
                    config.setExplorerMode(1) // 文件模式
                    config.setOnFilePickedListener { file ->
                        mMiniLoadingDialog.show()
                        val filePath = file.path
                        val fileName = file.name
                        // Upload is by path and original file name. The answer is built the same
                        // way as the recording upload, and the dialog is dismissed in every
                        // branch.
                        QiniuTools.uploadFileOfPath(filePath,
                            fileName
                        ) { key, info, response ->
                            if (info.isOK()) {
                                try {
                                    val url = "https://img.files.example/" + response.getString("key");
                                    val webResultBean = JSONObject();
                                    webResultBean.put("path", url)
                                    webResultBean.put("status", true)
                                    function?.onCallBack(webResultBean.toString())
                                    Log.d("TAG", "上传文件结果:$url")

                                } catch (e: JSONException) {
                                    Log.e("TAG", "onResult: ", e)
                                    val webResultBean = JSONObject();
                                    webResultBean.put("status", false)
                                    function?.onCallBack(webResultBean.toString())
                                }
                            } else {
                                toast("上传文件失败")
                                val webResultBean = JSONObject();
                                webResultBean.put("status", false)
                                function?.onCallBack(webResultBean.toString())
                            }
                            mMiniLoadingDialog.dismiss()
                        }
                    }
                    val picker = FilePicker(mActivity)
                    picker.setExplorerConfig(config)
                    picker.show()
                } catch (e: Exception) {
                    val webResultBean = JSONObject()
                    webResultBean.put("status", false)
                    function?.onCallBack(webResultBean.toString())
                }
            } else {
                PermissionUtils.permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .callback(SelectFilePermissionCallback(ob, this, function))
                    .request()
            }

        }

        // Any non-empty data hides the back icon, and only empty data shows it. For example, "0"
        // or "false" still hides it.
        webView.registerHandler("isShowBack") { ob, function ->
            "----------------->isShowBack".logD();
            val webResultBean = JSONObject()
            webResultBean.put("isSuccess", true)
            if (TextUtils.isEmpty(ob)) {
                img_back.visible()
            } else {
                img_back.gone()
            }
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())
        }
        // Opens the dialer with the number filled in, which needs no call permission. The JSON is
        // parsed outside the try, so a missing "phone" throws out of the handler without a reply.
        // The success reply is sent even when the dialer failed to open.
        webView.registerHandler("callPhone") { ob, function ->
            "----------------->callPhone".logD();
            val jsonData = JSONObject(ob.toString())
            val phone = jsonData.getString("phone");
            try {
                val intent = Intent(Intent.ACTION_DIAL);
                val data = Uri.parse("tel:$phone");
                intent.data = data;
                startActivity(intent);
            } catch (e: Exception) {
                toast("开启电话功能异常")
            }
            val webResultBean = JSONObject()
            webResultBean.put("isSuccess", true)
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())
        }
        webView.registerHandler("showFile") { ob, function ->
            "----------------->showFile".logD();

            val bundle = Bundle()
            // The raw page string is passed unchanged as the "path" argument of the preview
            // fragment.
            bundle.putString("path", ob.toString())
            nav().navigateAnim(R.id.action_webViewFragment_to_previewWebViewFragment, bundle)
            val webResultBean = JSONObject()
            webResultBean.put("isSuccess", true)
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())
        }
        // Captured by the updateTodo closure, so it counts calls for the lifetime of this
        // registration. Each call posts 1, 2, 3 and so on to refreshTodoInfo.
        var i = 0;
        webView.registerHandler("updateTodo") { ob, function ->
            "----------------->updateTodo".logD();
            i++;
            eventViewModel.refreshTodoInfo.value = i;
            val webResultBean = JSONObject()
            webResultBean.put("isSuccess", true)
            webResultBean.put("status", true)
            function?.onCallBack(webResultBean.toString())
        }
        // Saves an image from the given URL into the camera folder. As with callPhone, parsing
        // sits outside the try, so bad JSON ends the handler without a reply.
        webView.registerHandler("savePicture") { ob, function ->
            "----------------->savePicture".logD();
            val jsonData = JSONObject(ob.toString())
            val url = jsonData.getString("url");
            try {
                savePicture(url, object : OnSelectListener {
                    override fun onSelect(result: JSONObject?) {
                        function?.onCallBack(result.toString())
                    }
                })
            } catch (e: Exception) {
                val webResultBean = JSONObject()
                webResultBean.put("status", false)
                function?.onCallBack(webResultBean.toString())
                toast("数据解析异常")
            }

        }
    }

    /**
     * Collects the device identifier and SDK environment data and asks the view model to create
     * the payment. The answer arrives through the payData observer, or through onRequestError on
     * failure.
     */
    private fun openCashier(list: List<String>) {
        val imei: String = DeviceTool.getIMEI(lifecycleActivity)
        val envData: String = FENREVEXEvokeUtils.getEnvDataSdk(lifecycleActivity).toString()
        mViewModel.pay(imei, envData, list)
    }

    /**
     * Registers the pay observers with this fragment as owner, so they stop when the fragment is
     * destroyed.
     */
    override fun onRequestSuccess() {
        super.onRequestSuccess()


        // Server pay data opens the SDK with its URL. The serialId is kept and isPay is set, so
        // returning to the fragment answers the page.
        mViewModel.payData.observe(this) {
            mMiniLoadingDialog.dismiss()
            serialId = it.serialId
            isPay = true;
            FenrevexSDK.initPayNew(
                lifecycleActivity,
                810,
                2016,
                it.url
            ) { resultCode ->
                "------------------1>$resultCode".logD()
            }

            FenrevexSDK.mIPayResultCallback =
                { resultCode -> "------------------>mIPayResultCallback:$resultCode".logD() }

            FenrevexSDK.showForResult(lifecycleActivity)
        }


        // The pay-callback result is wrapped as an ApiResponse with code 0 and sent to the stored
        // page callback.
        mViewModel.payCallbackData.observe(this) {
            ("----------------2>" + it).logD()
            val apiResponse = ApiResponse(it, 0, "")
            ("----------------result:>" + GsonUtils.toJson(apiResponse)).logD()
            cashierCallBack.onCallBack(GsonUtils.toJson(apiResponse).toString())
        }
    }

    /**
     * Answers the page only while a payment is pending, and clears the flag first, so an unrelated
     * later error sends nothing.
     */
    override fun onRequestError(loadStatus: LoadStatusEntity) {
        super.onRequestError(loadStatus)
        if (isPay) {
            isPay = false
            val apiResponse = ApiResponse<Any>(null, 0, "")
            ("----------------result:>" + GsonUtils.toJson(apiResponse)).logD()
            cashierCallBack.onCallBack(GsonUtils.toJson(apiResponse).toString())
        }

    }

    /**
     * Returning from the payment SDK screen resumes this fragment. With isPay set it sends one
     * code-0 response with no data, so the page can query the outcome itself. Ordinary resumes
     * send nothing.
     */
    override fun onResume() {
        super.onResume()
        if (isPay) {
            ("----------------serialId:>" + serialId).logD()
            isPay = false
            val apiResponse = ApiResponse<Any>(null, 0, "")
            ("----------------result:>" + GsonUtils.toJson(apiResponse)).logD()
            cashierCallBack.onCallBack(GsonUtils.toJson(apiResponse).toString())
        }

    }

    /**
     * Answers the stored payment callback for every activity result, whatever the request code, as
     * long as cashierCallBack has been assigned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        val apiResponse = ApiResponse<Any>(null, 0, "")
        ("----------------result:>" + GsonUtils.toJson(apiResponse)).logD()
        cashierCallBack.onCallBack(GsonUtils.toJson(apiResponse).toString())
    }

    /**
     * Back and close behave the same when type is 1, since both finish the activity. Otherwise
     * back goes through page history and close leaves the fragment at once.
     */
    override fun onBindViewClick() {
        setOnclickNoRepeat(img_back, img_close, click_more, click_close, img_more) {
            when (it.id) {
                R.id.img_back -> {
                    if (type == 1) {
                        lifecycleActivity?.finish()
                    } else {
                        onBack()
                    }
                }
                R.id.img_close, R.id.click_close -> {
                    if (type == 1) {
                        lifecycleActivity?.finish()
                    } else {
                        nav().navigateUp()
                    }
                }
                // The more button shows a toast and calls the page's "functionInJs" handler, only
                // logging its reply.
                R.id.img_more, R.id.click_more -> {
                    toast("暂无更多")
                    webView.callHandler(
                        "functionInJs",
                        "data from Java"
                    ) {
                        "reponse data from js ".logD()
                        it.logD()
                    }
                }
            }
        }
    }

    /**
     * With title "1" the status bar becomes transparent with light text over the page; otherwise
     * it keeps dark text on the app's own title bar.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        if ("1" == arguments?.getString("title")) {
            ImmersionBar.with(this).let {
                it.hideBar(BarHide.FLAG_SHOW_BAR)
                it.statusBarDarkFont(false)
                it.transparentStatusBar()
                it.init()
            }
        } else {
            ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true).init()
        }
    }

    /**
     * Each call writes to a new UUID-named file in the app's "audio" directory and points filePath
     * at it. MediaRecorder needs the source, then the format, the encoder and the output file, in
     * this order, before prepare and start. If prepare or start throws, the recorder is reset,
     * released and cleared, so the next attempt starts from a new instance.
     */
    fun startRecordAudio() {
        val defFileName = UUID.randomUUID().toString() + ".mp3"
        filePath = FileUtils.getDiskFileDir(
            mActivity,
            "audio"
        ).absolutePath + "/" + defFileName //录音输出文件
        if (recorder == null) {
            recorder = MediaRecorder()
        }
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC) //录音来源
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT) //音频输出格式
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC) //录音编码格式
        recorder?.setOutputFile(filePath)
        try {
            recorder?.prepare()
            recorder?.start()
            toast("开始录音")
        } catch (ex: Exception) {
            ex.printStackTrace()
            recorder?.reset()
            recorder?.release()
            recorder = null
        }
    }

    /**
     * Does nothing when no recorder exists. Otherwise it stops and frees the recorder so the file
     * is finished before the "stopRecordAudio" handler uploads it.
     */
    private fun stopRecordAudio() {
        if (recorder != null) {
            recorder?.stop()
            recorder?.reset()
            recorder?.release()
            recorder = null
            toast("结束录音")
        }
    }

    /** 设置回调监听  */
    interface OnSelectListener {
        /**
         * Receives the JSON result of a pick, upload or save, or null, and usually forwards it to
         * a bridge callback.
         */
        fun onSelect(result: JSONObject?)
    }


    /**
     * type picks the media kind: 1 for image, 2 for audio, 3 for video; any other value opens
     * nothing and calls nothing back. mode and listener go to the result callback classes, with
     * mode 0 coming from the WebView file chooser and mode 1 from bridge handlers. Each branch
     * allows a single selection.
     */
    fun select(mode: Int, type: Int, listener: OnSelectListener?) {
        if (type == 1) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setOutputCameraDir(
                    mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: ""
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onSuccess(source: String?, compressFile: File?) {
                                call?.onCallback(source, compressFile?.absolutePath)
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }

                            override fun onStart() {}
                        }).launch()
                })
                .forResult(SelectImageResultCallback(mode, this, listener))
        } else if (type == 2) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofAudio())
                .setOutputAudioDir(
                    mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path
                        ?: ""
                )
                .setImageEngine(GlideEngine.createGlideEngine()).isPreviewAudio(true)
                .setRecordAudioInterceptListener(OnRecordAudioInterceptListener { fragment, requestCode ->
                    val recordAudio =
                        Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION)
                    // Recording from the audio picker uses the system sound recorder when one
                    // exists; otherwise a toast asks the user to record elsewhere and upload the
                    // file.
                    if (recordAudio.resolveActivity(
                            fragment.requireActivity().packageManager
                        ) != null
                    ) {
                        fragment.startActivityForResult(recordAudio, requestCode)
                    } else {
                        toast("系统缺少记录工具,请自行录音上传")
                    }
                })
                .setMaxSelectNum(1).setRecordVideoMaxSecond(10)
                .setMaxVideoSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE) // 多选 or 单选
                .forResult(SelectAudioResultCallback(mode, this, listener))
        } else if (type == 3) {
            PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setOutputCameraDir(
                    mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: ""
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .setVideoPlayerEngine(null)
                .isAutoVideoPlay(true)
                .isLoopAutoVideoPlay(true)
                .isPreviewVideo(true)
                .setMaxSelectNum(1).setRecordVideoMaxSecond(10)
                .setMaxVideoSelectNum(1)
                .setSelectionMode(SelectModeConfig.SINGLE) // 多选 or 单选
                .setCameraInterceptListener { fragment, cameraMode, requestCode ->

                    // 自定义拍照或录像
                    val camera = SimpleCameraX.of()
                    // The video camera records for up to 60 seconds at 24 fps and 1024 * 1024 =
                    // 1,048,576 bits per second. Output goes to the app's pictures directory.
                    camera.isAutoRotation(true)
                    camera.setCameraMode(cameraMode)
                        .setRecordVideoMaxSecond(60) //录制视频最大时长
                        .isDisplayRecordChangeTime(true) //是否显示录制的时间数
                        .isManualFocusCameraPreview(true) //是否开启手动聚焦
                        .isZoomCameraPreview(true)
                    camera.setVideoFrameRate(24) //设置帧速率
                    camera.setVideoBitRate(1024 * 1024) //设置比特率。影响视频大小
                    camera.setOutputPathDir(
                        mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: ""
                    ) //设置视频保存路径

                    camera.setImageEngine { _, url, imageView ->
                        Glide.with(requireContext()).load(url).into(imageView!!)
                    }
                    camera.start(fragment.requireActivity(), fragment, requestCode)
                }
                .forResult(SelectVideoResultCallback(mode, this, listener))
        }
    }

    /**
     * sourceType follows the codes set in the selectNumPicture handler: 0 and 1 open the gallery,
     * where 0 also shows the camera tile, and maxCount limits the multi-selection. 2 opens the
     * camera, and every captured image is uploaded here. Other values open nothing and never call
     * the listener.
     */
    fun selectNumPic(maxCount: Int, sourceType: Int, listener: OnSelectListener?) {
        if (sourceType == 0 || sourceType == 1) {
            PictureSelector.create(this).openGallery(SelectMimeType.ofImage())
                .setOutputCameraDir(
                    mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: ""
                )
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(sourceType == 0)
                .setMaxSelectNum(maxCount).setSelectionMode(SelectModeConfig.MULTIPLE)
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onSuccess(source: String?, compressFile: File?) {
                                call?.onCallback(source, compressFile?.absolutePath)
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }

                            override fun onStart() {}
                        }).launch()
                })
                .forResult(SelectNumPicResultCallback(this, listener))
        } else if (sourceType == 2) {
            PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setOutputCameraDir(
                    mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path ?: ""
                )
                .setCompressEngine(CompressFileEngine { context, source, call ->
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onSuccess(source: String?, compressFile: File?) {
                                call?.onCallback(source, compressFile?.absolutePath)
                            }

                            override fun onError(source: String?, e: Throwable?) {
                                call?.onCallback(source, null)
                            }

                            override fun onStart() {}
                        }).launch()
                })
                .forResultActivity((object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: ArrayList<LocalMedia>) {
                        // An empty result sends no reply and never shows the dialog.
                        if (result.isNotEmpty()) {

                            mMiniLoadingDialog.show()
                            val listUrl = arrayListOf<String>();
                            var failed = false
                            result.forEach {
                                // Uploads run in parallel, and each callback appends its URL when
                                // it finishes, so listUrl follows completion order, not capture
                                // order.
                                QiniuTools.uploadFile(it,
                                    { key, info, response ->
                                        if (info.isOK()) {
                                            try {
                                                val url =
                                                    "https://img.files.example/" + response.getString(
                                                        "key"
                                                    );
                                                listUrl.add(url)
                                                // The success reply goes out only once every image
                                                // has a URL. With 3 images where the second fails, a
                                                // single failure reply is sent, and the later
                                                // success stops at 2 of 3, so no success reply
                                                // follows.
                                                if (listUrl.size == result.size) {
                                                    val webResult = WebResultBean()
                                                    webResult.path = listUrl
                                                    webResult.status = true
                                                    val webResultBean =
                                                        JSONObject(GsonUtils.toJson(webResult));
                                                    listener?.onSelect(webResultBean)
                                                    mMiniLoadingDialog.dismiss()
                                                }
                                                Log.d("TAG", "上传图片结果:$url")

                                            } catch (e: JSONException) {
                                                val webResultBean = JSONObject();
                                                webResultBean.put("status", false)
                                                // failed makes sure that at most one failure reply
                                                // reaches the listener, however many uploads fail.
                                                if (!failed) listener?.onSelect(webResultBean)
                                                failed = true
                                                mMiniLoadingDialog.dismiss()
                                                Log.e("TAG", "onResult: ", e)
                                            }
                                        } else {
                                            val webResultBean = JSONObject();
                                            webResultBean.put("status", false)
                                            if (!failed) listener?.onSelect(webResultBean)
                                            failed = true
                                            toast("图片上传失败")
                                            mMiniLoadingDialog.dismiss()
                                        }
                                    },
                                    3
                                )//上传图片七牛云
                            }
                        }
                    }

                    // Cancelling the camera answers {"status":false} and closes the dialog if it
                    // is open.
                    override fun onCancel() {
                        mMiniLoadingDialog.dismiss()
                        val webResultBean = JSONObject();
                        webResultBean.put("status", false)
                        listener?.onSelect(webResultBean)
                    }
                }))
        }
    }

    /**
     * url上的图片保存到相册
     *
     * @param url
     * @param listener
     */
    @SuppressLint("MissingPermission")
    private fun savePicture(url: String, listener: OnSelectListener?) {
        // The file name is the text after the last "/" of the URL; for example, ".../img/a.png"
        // gives "a.png". The file is written under DCIM/Camera on external storage, and a file
        // with the same name is overwritten.
        try {
            val imgUrl = url.split("/")
            val name: String = TimeUtils.getNowString() + ".jpg"
            val imageName: String = if (imgUrl.isNotEmpty()) imgUrl[imgUrl.size - 1] else name;
            val file = File(Environment.getExternalStorageDirectory().path + "/DCIM/Camera/$imageName")
            mMiniLoadingDialog.show()
            // The download runs on a new thread, and saving plus all UI work is posted back to the
            // main thread. Exceptions thrown inside the thread are outside this try block.
            Thread {
                val bit = FileUtils.url2bitmap(url)
                Utils.runOnUiThread {
                    val isSaveSuccess = ImageUtils.save(
                        bit, file,
                        Bitmap.CompressFormat.JPEG, true
                    )
                    if (isSaveSuccess) {
                        mMiniLoadingDialog.dismiss()
                        // 扫描相册
                        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                        val uri = Uri.fromFile(file)
                        intent.data = uri
                        mActivity.sendBroadcast(intent)
                        val webResultBean = JSONObject();
                        webResultBean.put("status", true)
                        listener?.onSelect(webResultBean)
                    } else {
                        mMiniLoadingDialog.dismiss()
                        toast("图片保存失败！")
                        val webResultBean = JSONObject();
                        webResultBean.put("status", false)
                        listener?.onSelect(webResultBean)
                    }
                }
            }.start()
        } catch (e: Exception) {
            // Covers only failures while preparing the name, file or thread, and answers the
            // listener with status false.
            mMiniLoadingDialog.dismiss()
            val webResultBean = JSONObject();
            webResultBean.put("status", false)
            listener?.onSelect(webResultBean)
        }
    }


    interface OnOpenCashierListener {
        fun onResultCallback(data: CashierPayCallbackBean?)
    }


}
