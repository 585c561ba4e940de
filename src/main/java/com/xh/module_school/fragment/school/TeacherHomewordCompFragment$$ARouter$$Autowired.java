/*
 * When ARouter injects a TeacherHomewordCompFragment, this looks up its SerializationService, then
 * copies the clasId and workId longs from the fragment's arguments into the matching fields.
 */
package com.xh.module_school.fragment.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TeacherHomewordCompFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TeacherHomewordCompFragment substitute = (TeacherHomewordCompFragment)target;
    // Bundle.getLong gives 0 for a missing key, and the value is boxed into the Long field; the
    // fragment must have arguments set, because getArguments() is used without a null check.
    substitute.clasId = substitute.getArguments().getLong("clasId");
    substitute.workId = substitute.getArguments().getLong("workId");
  }
}
