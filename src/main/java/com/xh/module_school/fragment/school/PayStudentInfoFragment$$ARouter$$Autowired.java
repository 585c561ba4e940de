/*
 * When ARouter injects a PayStudentInfoFragment, copies its "payItem" argument into the payItem
 * field.
 */
package com.xh.module_school.fragment.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayStudentInfoFragment$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        PayStudentInfoFragment substitute = (PayStudentInfoFragment) target;
        // getArguments() must be non-null; if the key is absent, Bundle.getLong returns 0.
        substitute.payItem = substitute.getArguments().getLong("payItem");

    }
}
