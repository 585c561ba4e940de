package com.xh.module.base.entity.result;

import com.chad.library.adapter.base.entity.JSectionEntity;

/** One pass of a student through the school gate: when, the temperature taken, the photo. */
public class StudentAttendance extends JSectionEntity {
    private Long id;
    private Long studentId;
    private Long createTime;
    private Double temperature;
    private String url;

    public Long getId() {
        return id;
    }

    public Long getStudentId() {
        return studentId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Double getTemperature() {
        return temperature;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isHeader() {
        return false;
    }
}
