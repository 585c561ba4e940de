/*
 * Hosts an H5 page in a BridgeWebView and gives it native features through named bridge handlers.
 * onCreate sets the layout, registers every handler, configures the WebView, then loads the "url"
 * extra or a debug route on the base URL. The picture, video, file and recorded-audio handlers
 * share one flow: pick or record locally, upload through QiniuTools, then answer the page's
 * callback with JSON whose "path" is a fixed prefix plus the key the upload returns. Audio
 * recording keeps its state in recorder and filePath between the start and stop handlers, which
 * must be called in that order.
 */
package com.xh.module_school.activity.html

import android.content.Intent
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.text.TextUtils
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

import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.xh.module.base.BackActivity
import com.xh.module.base.common.JsBridgeWebViewClient
import com.xh.module.base.common.PictureConfig
import com.xh.module.base.qiniu.QiniuTools
import com.xh.module.base.utils.FileUtils
import com.xh.module_school.R

import com.luck.picture.lib.tools.ToastUtils
import com.github.gzuliyujiang.filepicker.ExplorerConfig
import com.github.gzuliyujiang.filepicker.ExplorerMode
import com.github.gzuliyujiang.filepicker.FilePicker
import com.github.gzuliyujiang.filepicker.contract.OnFilePickedListener

import java.io.File
import java.io.IOException
import java.util.UUID

import kotlinx.android.synthetic.main.activity_school_webview.*

import org.json.JSONException
import org.json.JSONObject

/**
 * webView 打开h5页面
 */
class WebViewActivity : BackActivity() {
    /**
     * Created lazily by startRecordAudio and released and set to null by stopRecordAudio or
     * onDestroy. A non-null value therefore means a recorder that was set up and not yet torn
     * down.
     */
    var recorder: MediaRecorder? = null
    /**
     * Output file of the latest recording. Each start sets it to a fresh path, and the stop
     * handler reads it after stopping to fill "pathReal" and to upload. It stays "" until the
     * first recording.
     */
    var filePath = ""
    /**
     * Set by onShowFileChooser to the file-chooser callback the WebView hands over.
     */
    private var filePathCallbackLollipop: ValueCallback<Array<Uri>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_webview)
        initView()
    }

    private fun initView() {
        // Handlers are registered before the client is set and the first page loads, so they are
        // in place by the time page scripts can call them.
        registerMethods()
        initWebview()
        // The "url" extra must be present, because both reads use !!. An empty value falls back to
        // the "#/debug-sdk" route under HttpHelper's base URL.
        if ((intent.getStringExtra("url")!!.isNotEmpty())) {
            webView.loadUrl(intent.getStringExtra("url")!!)
        } else {
            webView.loadUrl(com.xh.module.base.net.HttpHelper.getBaseUrl() + "#/debug-sdk")
        }
    }

    private fun initWebview() {
        // LOAD_DEFAULT lets the WebView serve cached resources under normal HTTP cache rules and
        // go to the network otherwise.
        webView.settings.setCacheMode(WebSettings.LOAD_DEFAULT) //支持缓存
        // removeJavascriptInterface drops any object injected under these three names, so page
        // scripts cannot call into them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        // JavaScript must be on for the bridge handlers to work. The wide viewport together with
        // overview mode fits the page's declared viewport width to the screen.
        webView.settings.javaScriptEnabled = true
        webView.settings.useWideViewPort = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false
        // A textZoom of 100 keeps page text at its designed size whatever font scale the system
        // uses.
        webView.settings.textZoom = 100
        webView.settings.allowFileAccess = true
        // Together with setSupportMultipleWindows(true) below, this routes window.open and
        // target=_blank to onCreateWindow instead of loading them in the current view.
        webView.settings.javaScriptCanOpenWindowsAutomatically = true

        /**
         * 多窗口模式
         */
        webView.settings.setSupportMultipleWindows(true)

        // JsBridgeWebViewClient stays the base class so bridge messages keep flowing. Both
        // overrides call super first and only add logging.
        webView.setWebViewClient(object : JsBridgeWebViewClient(webView) {
            // WebResourceError's errorCode and description getters exist only from API 23, hence
            // the annotation.
            @RequiresApi(Build.VERSION_CODES.M)
            override fun onReceivedError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceError: WebResourceError
            ) {
                super.onReceivedError(webView, webResourceRequest, webResourceError)
                // The log line joins the error code and the description with no separator between
                // them.
                Log.e(
                    "TAG",
                    "出错:onReceivedError：" + webResourceError.errorCode + webResourceError.description
                )
            }

            override fun onReceivedHttpError(
                webView: WebView?,
                webResourceRequest: WebResourceRequest?,
                webResourceResponse: WebResourceResponse
            ) {
                super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse)
                Log.e("TAG", "出错:onReceivedHttpError:")
            }
        })
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(webView: WebView, pageTitle: String) {
                super.onReceivedTitle(webView, pageTitle)
                // The activity title follows the page title. An untitled blank page reports
                // "about:blank", which is swapped for a fixed label.
                if (pageTitle == "about:blank") {
                    title = "空白页面"
                } else {
                    title = pageTitle
                }
            }

            /**
             * 处理页面新开WebView的问题
             */
            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // A fresh BridgeWebView becomes the popup target. Passing it back through
                // WebViewTransport and sending resultMsg completes the request, and returning true
                // tells the WebView a window was created.
                val newWebView = BridgeWebView(this@WebViewActivity)
                // Every URL the popup is asked to load is sent to an external app through a
                // chooser. Returning true keeps the popup itself from loading it, so new-window
                // links open outside this activity.
                newWebView.webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView,
                        url: String
                    ): Boolean { //新窗口中的链接交给外部浏览器打开
                        val intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        intent.data = Uri.parse(url)
                        startActivity(Intent.createChooser(intent, "请选择浏览器"))
                        return true
                    }
                }
                // For onCreateWindow, resultMsg.obj carries the WebViewTransport that receives the
                // new view.
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = newWebView
                resultMsg.sendToTarget()
                return true
            }

            /**
             * 文件选择
             */
            override fun onShowFileChooser(
                webView: WebView,
                valueCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                Log.e("WEB", "onShowFileChooser-->")
                // Returning true claims the request, so the WebView shows no chooser of its own.
                // The callback is kept in filePathCallbackLollipop.
                filePathCallbackLollipop = valueCallback
                return true
            }
        }
    }

    private fun registerMethods() {
        // Each simple handler here acts on the data and then answers "success", even when the data
        // is empty and the action is skipped.
        webView.registerHandler("showInfoDialog", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // TextUtils.isEmpty is also true for null, so the !! that follows cannot throw.
                if (!TextUtils.isEmpty(data)) {
                    showInfoDialog(data!!)
                }
                function?.onCallBack("success")
            }
        })
        webView.registerHandler("paysuccess", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // paysuccess shows the page's data as a toast without checking it for emptiness
                // first.
                ToastUtils.s(this@WebViewActivity, data)
                function?.onCallBack("success")
            }
        })
        webView.registerHandler("showFailDialog", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!TextUtils.isEmpty(data)) {
                    showFailDialog(data!!)
                }
                function?.onCallBack("success")
            }
        })
        webView.registerHandler("showLoadingDialog", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!TextUtils.isEmpty(data)) {
                    showLoadingDialog(data!!)
                }
                function?.onCallBack("success")
            }
        })
        webView.registerHandler("dismissDialog", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                dismissDialog()
                function?.onCallBack("success")
            }
        })
        webView.registerHandler("logi", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!TextUtils.isEmpty(data)) {
                    // logi and loge write the page's text to logcat under the activity's TAG, at
                    // info and error level respectively.
                    Log.i(TAG, "$data")
                }
                function?.onCallBack("success")
            }
        })
        webView.registerHandler("loge", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!TextUtils.isEmpty(data)) {
                    Log.e(TAG, "$data")
                }
                function?.onCallBack("success")
            }
        })

        //点击跳转页面传递的路径
        webView.registerHandler("navigate", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                if (!TextUtils.isEmpty(data)) {
                    // Starts whatever activity handles the implicit action "com.xh.school.web",
                    // passing data under "url", the same extra key that initView reads.
                    val web = Intent("com.xh.school.web")
                    web.putExtra("url", data)
                    startActivity(web)
                }
                function?.onCallBack("success")
            }
        })

        //文件选择
        webView.registerHandler("fileSelect", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // fileSelect opens the image gallery with the selector's default limits and no
                // upload. FileSelectCallback answers, so the page gets local paths joined by ";"
                // rather than uploaded URLs, or "onCancel".
                PictureSelector.create(this@WebViewActivity) // 选择裁剪、压缩库
                    .openGallery(PictureMimeType.ofImage()) //获得选择的类型，图片，视频，音频 OR All
                    .imageEngine(PictureConfig.getInstance())
                    .forResult(FileSelectCallback(function))
            }
        })

        //finish webView
        webView.registerHandler("finish", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // finish only marks the activity as finishing, so the callback after it still
                // runs.
                finish()
                function?.onCallBack("success")
            }
        })

        //获取token
        webView.registerHandler("getToken", TokenHandler)

        // TokenHandler and OpenMessageHandler are stateless objects, so a single instance serves
        // every call.
        webView.registerHandler("openMessage", OpenMessageHandler)

        //========================开始录制音频 开始========================
        webView.registerHandler("startRecordAudio", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Replies {"state":"1"} synchronously as soon as startRecordAudio returns.
                startRecordAudio()
                val result = JSONObject()
                result.put(
                    "state",
                    "1"
                )  //状态，1开始，2结束
                function?.onCallBack(result.toString())
            }
        })


        //========================结束录制音频结束========================
        webView.registerHandler("stopRecordAudio", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // The recorder is stopped and released first, so the file is closed before it is
                // uploaded.
                stopRecordAudio()
                val result = JSONObject()
                result.put(
                    "state",
                    "2"
                ) //状态，1开始，2结束


                //此处为收到web要结束的时候上传音频到七牛
                result.put("pathReal", filePath)
                // Wrapping the path in a LocalMedia lets the recording go through the same
                // QiniuTools.uploadFile used for picked media.
                val media = LocalMedia()
                media.setPath(filePath)
                media.setRealPath(filePath)
                QiniuTools.uploadFile(
                    this@WebViewActivity,
                    media,
                    object : UpCompletionHandler {
                        override fun complete(
                            key: String?,
                            info: ResponseInfo,
                            response: JSONObject?
                        ) {
                            if (info.isOK) {
                                try {
                                    // The page URL is a fixed prefix plus the "key" field of the
                                    // upload response. A JSONException here is only logged.
                                    val pathQiniu =
                                        "http://img.media.example/" + response!!.getString("key")
                                    result.put(
                                        "path",
                                        pathQiniu
                                    ) //已经加上了七牛的前缀
                                    function?.onCallBack(result.toString())
                                    Log.d("TAG", "上传录音结果:$pathQiniu")
                                } catch (e: JSONException) {
                                    Log.e("TAG", "onResult: ", e)
                                }
                            } else {
                                // On a failed upload the page still gets state and pathReal, just
                                // without "path".
                                ToastUtils.s(this@WebViewActivity, "录音上传失败")
                                function?.onCallBack(result.toString())
                            }
                        }
                    },
                    1
                )
            }
        })

        //========================选择照片开始========================
        webView.registerHandler("selectPicture", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // selectPicture allows a single image, with the camera offered. Files over
                // minimumCompressSize are compressed at quality 60, and only result[0] is
                // uploaded.
                PictureSelector.create(this@WebViewActivity) // 选择裁剪、压缩库
                    .openGallery(PictureMimeType.ofImage()) //获得选择的类型，图片，视频，音频 OR All
                    .maxSelectNum(1)
                    .imageEngine(PictureConfig.getInstance())
                    .isCompress(true)
                    .isCamera(true)
                    .compressQuality(60)
                    .minimumCompressSize(100)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: List<LocalMedia>) {
                            // With an empty result nothing is uploaded and no reply is sent.
                            // onCancel below likewise sends nothing.
                            if (result.isNotEmpty()) {
                                QiniuTools.uploadFile(
                                    this@WebViewActivity,
                                    result[0],
                                    object : UpCompletionHandler {
                                        override fun complete(
                                            key: String?,
                                            info: ResponseInfo,
                                            response: JSONObject?
                                        ) {
                                            if (info.isOK) {
                                                try {
                                                    val pathQiniu =
                                                        "http://img.media.example/" + response!!.getString(
                                                            "key"
                                                        )
                                                    val imageResult = JSONObject()
                                                    imageResult.put(
                                                        "path",
                                                        pathQiniu
                                                    ) //已经加上了七牛的前缀
                                                    function?.onCallBack(imageResult.toString())
                                                    Log.d("TAG", "上传图片结果:$pathQiniu")
                                                } catch (e: JSONException) {
                                                    Log.e("TAG", "onResult: ", e)
                                                }
                                            } else {
                                                ToastUtils.s(
                                                    this@WebViewActivity,
                                                    "图片上传失败"
                                                )
                                                // A failed upload answers "{}", which the page can
                                                // tell apart from a result carrying "path".
                                                function?.onCallBack(JSONObject().toString())
                                            }
                                        }
                                    },
                                    3
                                )
                            }
                        }

                        override fun onCancel() {}
                    })
            }
        })

        /**
         * 视频上传 展示
         */
        webView.registerHandler("selectVideo", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // selectVideo opens the camera in video mode rather than the gallery and uploads
                // the first recorded clip. Unlike selectPicture, its onCancel answers "{}".
                PictureSelector.create(this@WebViewActivity)
                    .openCamera(PictureMimeType.ofVideo())
                    .imageEngine(PictureConfig.getInstance())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: List<LocalMedia>) {
                            if (result.isNotEmpty()) {
                                QiniuTools.uploadFile(
                                    this@WebViewActivity,
                                    result[0],
                                    object : UpCompletionHandler {
                                        override fun complete(
                                            key: String?,
                                            info: ResponseInfo,
                                            response: JSONObject?
                                        ) {
                                            if (info.isOK) {
                                                try {
                                                    val pathQiniu =
                                                        "http://img.media.example/" + response!!.getString(
                                                            "key"
                                                        )
                                                    val imageResult = JSONObject()
                                                    imageResult.put(
                                                        "path",
                                                        pathQiniu
                                                    ) //已经加上了七牛的前缀
                                                    function?.onCallBack(imageResult.toString())
                                                    Log.d("TAG", "上传视频结果:$pathQiniu")
                                                } catch (e: JSONException) {
                                                    Log.e("TAG", "onResult: ", e)
                                                }
                                            } else {
                                                ToastUtils.s(
                                                    this@WebViewActivity,
                                                    "视频失败"
                                                )
                                                function?.onCallBack(JSONObject().toString())
                                            }
                                        }
                                    },
                                    1
                                )
                            }
                        }

                        override fun onCancel() {
                            val imageResult = JSONObject()
                            function?.onCallBack(imageResult.toString())
                        }
                    })
            }
        })


        /**
         * 选择文件
         */
        webView.registerHandler("selectFile", object : BridgeHandler {
            override fun handler(data: String?, function: CallBackFunction?) {
                // Browsing starts at the external storage root with hidden directories left out.
                // In FILE mode only files can be picked.
                val config = ExplorerConfig(this@WebViewActivity)
                config.setRootDir(Environment.getExternalStorageDirectory())
                config.setShowHideDir(false)
                config.setExplorerMode(ExplorerMode.FILE)
                config.setOnFilePickedListener(object : OnFilePickedListener {
                    override fun onFilePicked(file: File) {
                        // Uploads by path and file name through uploadFileOfPath. The reply has
                        // the same shape as the media handlers: {"path": prefix+key} on success,
                        // or "{}" on failure.
                        QiniuTools.uploadFileOfPath(this@WebViewActivity, file.path, file.name,
                            object : UpCompletionHandler {
                                override fun complete(
                                    key: String?,
                                    info: ResponseInfo,
                                    response: JSONObject?
                                ) {
                                    if (info.isOK) {
                                        try {
                                            val pathQiniu =
                                                "http://img.media.example/" + response!!.getString("key")
                                            val imageResult = JSONObject()
                                            imageResult.put("path", pathQiniu)
                                            function?.onCallBack(imageResult.toString())
                                            Log.d("TAG", "上传文件结果:$pathQiniu")
                                        } catch (e: JSONException) {
                                            Log.e("TAG", "onResult: ", e)
                                        }
                                    } else {
                                        ToastUtils.s(this@WebViewActivity, "文件失败")
                                        function?.onCallBack(JSONObject().toString())
                                    }
                                }
                            })
                    }
                })
                // The dialog is shown only after the config is complete. The listener runs only
                // when a file is actually chosen, so dismissing the picker sends no reply.
                val dialog = FilePicker(this@WebViewActivity)
                dialog.setExplorerConfig(config)
                dialog.show()
            }
        })
    }

    private fun startRecordAudio() {
        // A random UUID name gives each recording its own file in the "audio" directory from
        // FileUtils.getDiskFileDir, so earlier recordings are not overwritten.
        val fileName = UUID.randomUUID().toString() + ".mp3"
        filePath = (FileUtils.getDiskFileDir(this, "audio").absolutePath
                + "/"
                + fileName)
        // One recorder object is reused across recordings. reset returns it to its initial state,
        // and MediaRecorder requires the source, format, encoder and output file to be set in this
        // order before prepare.
        if (recorder == null) {
            recorder = MediaRecorder()
        }
        recorder?.reset()
        recorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder?.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
        recorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder?.setOutputFile(filePath)
        try {
            recorder?.prepare()
            recorder?.start()
            ToastUtils.s(this, "开始录音")
        } catch (e: IOException) {
            e.printStackTrace()
            recorder?.release()
            recorder = null
        }
    }

    private fun stopRecordAudio() {
        // Does nothing when no recorder exists, for example before any start or after a failed
        // prepare.
        if (recorder != null) {
            try {
                recorder?.stop()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
            recorder?.reset()
            recorder?.release()
            recorder = null
            ToastUtils.s(this, "结束录音")
        }
    }

    override fun onDestroy() {
        // Frees a recorder that is still held when the activity is destroyed, so the microphone is
        // not left in use.
        recorder?.release()
        recorder = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back first walks the WebView's page history, and leaves the activity only when there is
        // nothing to go back to.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Adds the menu_close item, which lets the user leave directly instead of stepping back
     * through the page history.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_close, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The close item finishes the activity whatever the WebView history holds, then still
        // falls through to super.
        if (item.itemId == R.id.close) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
