/*
 * Extends SchoolworkEnclosure with the fields of a finished homework entry: work and student ids,
 * an explanation, a teacher comment, a uid and a creation time. Every field has a plain getter and
 * setter that store values as given, so nulls pass straight through.
 */
package com.xh.module.base.entity.request;

import com.xh.module.base.entity.SchoolworkEnclosure;

public class HomeWorkFinishInfo extends SchoolworkEnclosure {

    /**
     * Kept as an int, unlike the string time fields elsewhere in this package, so it defaults to 0
     * and cannot hold values above 2,147,483,647.
     */
    private int createTime;
    private String explanation;
    private String studentId;
    private String teacherComment;
    private String uid;
    private String workId;

    public int getCreateTime() {
        return createTime;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTeacherComment() {
        return teacherComment;
    }

    public String getUid() {
        return uid;
    }

    public String getWorkId() {
        return workId;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTeacherComment(String teacherComment) {
        this.teacherComment = teacherComment;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
