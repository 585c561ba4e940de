package com.xh.module.base.entity.result;

import com.xh.module.base.entity.SchoolworkEnclosure;
import com.xh.module.base.entity.Student;

import java.util.List;

/**
 * A leave request: the student it is for, type (0 personal, 1 sick), reason, time span and state
 * (0 waiting, 1 agreed, 2 refused). name and url are the student's name and head image as a list
 * shows them. headmasterId is who reviews it (a student's class teacher, a teacher's headmaster),
 * reviewTime when; the attachments come as studentLeaveEnclosures or teacherLeaveEnclosures.
 */
public class LeaveQueryStudent {
    private Long id;
    private Student student;
    private int type;
    private String reason;
    private Long beginTime;
    private Long endTime;
    private Long createTime;
    private int state;
    private String name;
    private String url;
    private Long headmasterId;
    private Long reviewTime;
    private List<SchoolworkEnclosure> studentLeaveEnclosures;
    private List<SchoolworkEnclosure> teacherLeaveEnclosures;

    public Long getId() {
        return id;
    }

    public Student getStudent() {
        return student;
    }

    public int getType() {
        return type;
    }

    public String getReason() {
        return reason;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getHeadmasterId() {
        return headmasterId;
    }

    public Long getReviewTime() {
        return reviewTime;
    }

    public List<SchoolworkEnclosure> getStudentLeaveEnclosures() {
        return studentLeaveEnclosures;
    }

    public List<SchoolworkEnclosure> getTeacherLeaveEnclosures() {
        return teacherLeaveEnclosures;
    }
}
