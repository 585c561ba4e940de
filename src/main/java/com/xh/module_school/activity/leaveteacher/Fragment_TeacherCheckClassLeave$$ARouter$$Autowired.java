/*
 * Copies the fragment's "uid" and "clasList_s" arguments into its fields when ARouter injects it.
 */
package com.xh.module_school.activity.leaveteacher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class Fragment_TeacherCheckClassLeave$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    Fragment_TeacherCheckClassLeave substitute = (Fragment_TeacherCheckClassLeave)target;
    // getArguments must not be null here. A missing "uid" becomes 0, while a missing "clasList_s"
    // stays null, which makes onStart skip loading.
    substitute.uid = substitute.getArguments().getLong("uid");
    substitute.clasList_s = substitute.getArguments().getString("clasList_s");
  }
}
