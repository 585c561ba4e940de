package com.xh.module.base.entity.result;

/**
 * A teacher's mark on a student's behaviour (score, plus or minus, and the reason); in a class
 * ranking the same type carries a student's total score and head image.
 */
public class TeacherJudgeRecord {
    private Long id;
    private Long studentId;
    private String studentName;
    private String headimage;
    private String teacherName;
    private String reason;
    private int score;
    private Long createTime;
    private Long createUid;

    public Long getId() {
        return id;
    }

    public Long getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getHeadimage() {
        return headimage;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getReason() {
        return reason;
    }

    public int getScore() {
        return score;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getCreateUid() {
        return createUid;
    }
}
