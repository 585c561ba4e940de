/*
 * Runs a live broadcast. It reads the push URL, room ID and title from the launching intent, shows
 * the room ID and the user's avatar, then sets up a StreamLiveCameraView with a beauty filter and
 * starts pushing to the RTMP URL. resConnectionListener reports through a short info dialog
 * whether the connection opened. The finish button stops a running stream, asks the server to
 * close the room and closes the screen, and onDestroy then destroys the camera view. onCreate must
 * run initData before initLiveConfig, because the stream URL comes from the extras.
 */
package com.xh.module_teach.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.minminaya.widget.GeneralRoundFrameLayout
import com.xh.module.base.BaseActivity
import com.xh.module.base.callback.ResponseCallback
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.repository.api.VideoService
import com.xh.module.base.retrofit.response.SimpleResponse
import com.xh.module.base.utils.PathUtils
import com.xh.module_teach.R

import java.util.LinkedList

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import me.lake.librestreaming.core.listener.RESConnectionListener
import me.lake.librestreaming.filter.hardvideofilter.BaseHardVideoFilter
import me.lake.librestreaming.filter.hardvideofilter.HardVideoGroupFilter
import me.lake.librestreaming.ws.StreamAVOption
import me.lake.librestreaming.ws.StreamLiveCameraView
import me.lake.librestreaming.ws.filter.hardfilter.GPUImageBeautyFilter
import me.lake.librestreaming.ws.filter.hardfilter.extra.GPUImageCompatibleFilter

class OpenLiveActity  : BaseActivity() {
    companion object {
        const val RoomID = "ROOMID";
    }

    var streamAVOption: StreamAVOption? = null
    /**
     * Push address; it stays empty unless the intent supplies rtmpUrl.
     */
    var rtmpUrl = "";
    /**
     * Defaults that are kept when the intent carries no roomId or title.
     */
    var roomId = "001";
    var title = "title";
    /**
     * Registered on the camera view in initLiveConfig. Its callbacks only log and show dialogs, so
     * nothing here reconnects after a write error.
     */
    var resConnectionListener = object : RESConnectionListener {

        /**
         * Description 关闭连接 的结果
         */
        override fun onCloseConnectionResult(result: Int) {

            Log.i(TAG, "onCloseConnectionResult: 关闭推流连接 状态：" + result)
        }

        override fun onWriteError(errno: Int) {
            Log.i(TAG, "onWriteError: 推流出错,请尝试重连")
        }

        override fun onOpenConnectionResult(result: Int) {
            Log.i(TAG, "onOpenConnectionResult: 打开推流连接 状态：" + result+" 推流地址："+rtmpUrl)
            // A result of 0 counts as a successful open; any other value counts as a failure.
            if (result == 0) {
                showInfoDialogAndDismiss("开播成功")
            } else {
                showInfoDialogAndDismiss("开播失败")
            }
        }
    }

    private fun initData() {
        val initIntent = this.intent
        val bundle = initIntent.extras
        // When extras or the key is absent, the default value is kept.
        rtmpUrl = bundle?.get("rtmpUrl")?.toString() ?: rtmpUrl
        roomId = bundle?.get("roomId")?.toString() ?: roomId
        title = bundle?.get("title")?.toString() ?: title
    }

    private fun initLiveConfig() {
        streamAVOption = StreamAVOption()
        // The URL is set before init, which receives this option object.
        streamAVOption!!.streamUrl = rtmpUrl

        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView)!!.init(this, streamAVOption)
        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).addStreamStateListener(resConnectionListener);

        val list = LinkedList<BaseHardVideoFilter>()
        // The beauty filter is wrapped in the compatible filter and passed on as a one-element
        // group filter.
        list.add(GPUImageCompatibleFilter(GPUImageBeautyFilter()))
        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).setHardVideoFilter(HardVideoGroupFilter(list))

        // startStreaming(rtmpUrl) is called only when isStreaming() returns false.
        if (!findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).isStreaming()) {
            findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).startStreaming(rtmpUrl)
        }

    }



    private fun initView() {
        findViewById<TextView>(R.id.roomTv).text = String.format("ID: %s", roomId)
        // The avatar is loaded from the path that PathUtils.composePath builds out of
        // DataRepository.userInfo.face.
        Glide.with(this).load(PathUtils.composePath(DataRepository.userInfo.face)).into(
            findViewById<ImageView>(R.id.headImg)
        );

        findViewById<GeneralRoundFrameLayout>(R.id.finish).setOnClickListener {
            // Streaming is stopped only when isStreaming() returns true; the room is closed and the screen finishes either way.
            if (findViewById<StreamLiveCameraView>(R.id.mLiveCameraView)?.isStreaming()!!) {
                findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).stopStreaming()
            }
            // closeLive runs asynchronously and its result is only logged; finish() below does not
            // wait for it.
            VideoService.getInstance().closeLive(DataRepository.userInfo.uid, roomId, object : ResponseCallback<SimpleResponse<Any>>() {
                override fun onSuccess(data: SimpleResponse<Any>) {
                    Log.i(TAG, "closeLive: " + data.message)
                }

                override fun onError(throwable: Throwable) {
                    Log.e(TAG, "closeLive: ", throwable)
                }
            })
            finish()
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState)
        // The layout has to be set before initView and initLiveConfig look up their views.
        setContentView(R.layout.activity_live)
        initData();
        initView()
        initLiveConfig()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, whether or not the finish button stopped the stream first.
        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).destroy()

    }
}
