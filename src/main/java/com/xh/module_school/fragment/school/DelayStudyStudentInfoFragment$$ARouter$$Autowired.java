/*
 * When ARouter injects a DelayStudyStudentInfoFragment, this class first looks up the
 * serialization service and then copies the "courseId" long from the fragment's argument bundle
 * into its courseId field.
 */
package com.xh.module_school.fragment.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DelayStudyStudentInfoFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DelayStudyStudentInfoFragment substitute = (DelayStudyStudentInfoFragment)target;
    // Bundle.getLong returns 0 when the key is absent, so a fragment opened without a courseId
    // argument ends up with 0L.
    substitute.courseId = substitute.getArguments().getLong("courseId");

  }
}
