/*
 * Copies the rtmpUrl, title and roomId string extras from the launching intent into the activity's
 * fields. A field keeps its current value when the intent has no extras bundle or the key is
 * absent.
 */
package com.xh.module_teach.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlatyLiveActity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes inject is only given a PlatyLiveActity; any other object throws
        // ClassCastException.
        PlatyLiveActity substitute = (PlatyLiveActity) target;
        substitute.rtmpUrl = substitute.getIntent().getExtras() == null ? substitute.rtmpUrl : substitute.getIntent().getExtras().getString("rtmpUrl", substitute.rtmpUrl);
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
        substitute.roomId = substitute.getIntent().getExtras() == null ? substitute.roomId : substitute.getIntent().getExtras().getString("roomId", substitute.roomId);
    }
}
