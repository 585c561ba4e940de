/*
 * Copies the title, content and url string extras from the activity's launching intent into its
 * fields. If the intent has no extras bundle, or a key is missing, the field keeps the value it
 * already had.
 */
package com.xh.module_teach.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveVideoDetailsActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes inject is only given a LiveVideoDetailsActivity; any other object
        // throws ClassCastException here.
        LiveVideoDetailsActivity substitute = (LiveVideoDetailsActivity) target;
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString("title", substitute.title);
        substitute.content = substitute.getIntent().getExtras() == null ? substitute.content : substitute.getIntent().getExtras().getString("content", substitute.content);
        substitute.url = substitute.getIntent().getExtras() == null ? substitute.url : substitute.getIntent().getExtras().getString("url", substitute.url);
    }
}
