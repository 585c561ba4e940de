/*
 * When ARouter injects a SchoolWorkFinishFragment, copies its "stats" argument into the stats
 * field, which selects unfinished or finished work.
 */
package com.xh.module_school.fragment.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SchoolWorkFinishFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SchoolWorkFinishFragment substitute = (SchoolWorkFinishFragment) target;
        // getArguments() must be non-null; a missing key gives 0, which selects the
        // unfinished-work mode.
        substitute.stats = substitute.getArguments().getInt("stats");

    }
}
