package com.xh.module.base;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.danikula.videocache.HttpProxyCacheServer;
import com.tamsiree.rxkit.RxTool;
import com.xh.module.R;
import com.xh.module.base.net.HttpHelper;

/**
 * The app's Application: points the API facades at the school server of the base_url setting,
 * keeps the context for RxTool's users and starts ARouter with the route tables.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        HttpHelper.setBaseUrl(getString(R.string.base_url));
        RxTool.init(this);
        ARouter.init(this);
    }

    private static HttpProxyCacheServer proxy;

    /** The video cache the players read their videos through (one for the app). */
    public static synchronized HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }
}
