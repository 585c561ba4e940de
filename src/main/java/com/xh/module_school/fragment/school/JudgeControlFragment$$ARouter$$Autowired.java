/*
 * Fills the fragment's studentID and currentScore from its arguments bundle when ARouter.inject is
 * called on the fragment in initLayout. A missing key gives 0 for either field.
 */
package com.xh.module_school.fragment.school;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 自动注入
 */
public class JudgeControlFragment$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // 服务注入
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JudgeControlFragment substitute = (JudgeControlFragment)target;

    // getLong returns a primitive, which is boxed into the Long field.
    substitute.studentID = substitute.getArguments().getLong("studentID");

    substitute.currentScore = substitute.getArguments().getInt("currentScore");
  }

}
