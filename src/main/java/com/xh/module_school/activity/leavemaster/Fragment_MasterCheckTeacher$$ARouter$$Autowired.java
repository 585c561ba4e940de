/*
 * Copies routing arguments into a Fragment_MasterCheckTeacher. inject reads the fragment's
 * arguments bundle into its classid, date and searchtext fields, so that bundle must be set before
 * inject is called.
 */
package com.xh.module_school.activity.leavemaster;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_MasterCheckTeacher$$ARouter$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        Fragment_MasterCheckTeacher substitute = (Fragment_MasterCheckTeacher) target;

        // Bundle.getLong returns 0 for a missing key and getString returns null, so absent
        // arguments leave 0 or null in these fields.
        substitute.classid = substitute.getArguments().getLong("classid");
        substitute.date = substitute.getArguments().getString("date");
        substitute.searchtext = substitute.getArguments().getString("searchtext");
    }
}
