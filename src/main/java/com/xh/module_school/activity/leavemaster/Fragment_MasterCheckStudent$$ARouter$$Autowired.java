package com.xh.module_school.activity.leavemaster;

import f.a.a.a.e.f.SerializationService;
import f.a.a.a.e.g.ISyringe;
import f.a.a.a.f.ARouter;

public class Fragment_MasterCheckStudent$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.i().o(SerializationService.class);
    Fragment_MasterCheckStudent substitute = (Fragment_MasterCheckStudent)target;
    // A missing "classid" reads as 0, so classid is never null here.
    substitute.classid = substitute.getArguments().getLong("classid");
    // A missing key leaves date null. initView later overwrites it with today.
    substitute.date = substitute.getArguments().getString("date");
    substitute.searchtext = substitute.getArguments().getString("searchtext");
  }
}
