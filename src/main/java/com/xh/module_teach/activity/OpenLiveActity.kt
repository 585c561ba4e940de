package com.xh.module_teach.activity

import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView

import com.minminaya.widget.GeneralRoundFrameLayout
import com.xh.module.base.BaseActivity
import com.xh.module.base.repository.DataRepository
import com.xh.module.base.utils.PathUtils
import com.xh.module_teach.R

import java.util.LinkedList

import me.lake.librestreaming.ws.StreamLiveCameraView

class OpenLiveActity  : BaseActivity() {
    companion object {
        const val RoomID = "ROOMID";
    }

    var streamAVOption: m.a.a.j.a_2? = null
    var rtmpUrl = "";
    var roomId = "001";
    var title = "title";
    var resConnectionListener = object : m.a.a.c.m.a_2 {

        /**
         * Description 关闭连接 的结果
         */
        override fun a(isSuccess: Int) {

            Log.i(TAG, "onCloseConnectionResult: 关闭推流连接 状态：" + isSuccess)
        }

        override fun b(isSuccess: Int) {
            Log.i(TAG, "onWriteError: 推流出错,请尝试重连")
        }

        override fun c(isSuccess: Int) {
            Log.i(TAG, "onOpenConnectionResult: 打开推流连接 状态：" + isSuccess+" 推流地址："+rtmpUrl)
            showInfoDialogAndDismiss("开播成功")
        }
    }

    private fun initData() {
        val initIntent = this.intent
        val bundle = initIntent.extras
        // When extras or the key is absent, toString() on null gives the text "null", which
        // replaces the default.
        rtmpUrl = bundle?.get("rtmpUrl").toString()
        roomId = bundle?.get("roomId").toString()
        title = bundle?.get("title").toString()
    }

    private fun initLiveConfig() {
        streamAVOption = m.a.a.j.a_2()
        streamAVOption!!.k = rtmpUrl

        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView)!!.h(this, streamAVOption)
        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).e(resConnectionListener);

        val list = LinkedList<m.a.a.e.a.a_2>()
        list.add(m.a.a.j.c.b.d.a_2(m.a.a.j.c.b.b_2()))
        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).setHardVideoFilter(m.a.a.e.a.b_2(list))

        // p(rtmpUrl) is called only when k() returns false.
        if (!findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).k()) {
            findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).p(rtmpUrl)
        }

    }



    private fun initView() {
        findViewById<TextView>(R.id.roomTv).text = String.format("ID: %s", roomId)
        f.c.a.b_2.G(this).q(PathUtils.composePath(DataRepository.userInfo.face)).i1(
            findViewById<ImageView>(R.id.headImg)
        );

        findViewById<GeneralRoundFrameLayout>(R.id.finish).setOnClickListener {
            // The screen closes only when k() returns true; otherwise the click does nothing.
            if (findViewById<StreamLiveCameraView>(R.id.mLiveCameraView)?.k()!!) {
                findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).r()
                finish()
            }
        }

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        f.a.a.a.f.a_2.i().k(this);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live)
        // initData runs first because initView shows roomId and initLiveConfig uses rtmpUrl. Both
        // look views up, so they must follow setContentView.
        initData();
        initView()
        initLiveConfig()

    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<StreamLiveCameraView>(R.id.mLiveCameraView).g()

    }
}
