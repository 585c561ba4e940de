package com.xh.module_school.activity;

import com.xh.module.base.entity.request.HomeWorkFinishInfo;
import com.xh.module.base.repository.impl.SchoolApiClient;
import com.xh.module.base.retrofit.response.SimpleResponse;
import com.xh.school.AppTestSupport;

import java.util.List;

/** What the homework screens' tests share: asking the server. */
final class HomeworkScreens {

    private HomeworkScreens() {
    }

    /** The server's stored answer of a student to a homework: one entry per attachment. */
    static List<HomeWorkFinishInfo> answer(long studentId, long workId) {
        return AppTestSupport.<SimpleResponse<List<HomeWorkFinishInfo>>>await(cb -> SchoolApiClient.getInstance()
                .getHomeWorkFinishInfo(studentId, workId, cb)).getData();
    }
}
