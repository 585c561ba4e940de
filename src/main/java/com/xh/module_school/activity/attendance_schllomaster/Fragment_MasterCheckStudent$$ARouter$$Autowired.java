/*
 * Copies the fragment's argument values into its fields when ARouter injection runs for a
 * Fragment_MasterCheckStudent.
 */
package com.xh.module_school.activity.attendance_schllomaster;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_MasterCheckStudent$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        Fragment_MasterCheckStudent substitute = (Fragment_MasterCheckStudent)target;
        // Bundle.getLong returns 0 when the key is absent, so classid is never null after this
        // line, while the two string reads give null instead.
        substitute.classid = substitute.getArguments().getLong("classid");
        substitute.date = substitute.getArguments().getString("date");
        substitute.searchtext = substitute.getArguments().getString("searchtext");
    }
}
