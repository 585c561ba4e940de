package com.xh.module.base.entity;

import java.util.List;

/**
 * A homework as the server sends it: course, class, content, attachments, publisher, the times
 * (seconds) it was published, is due and was completed, the current student's read state (2 =
 * finished) and, for teachers, how many students have finished it and how many have not.
 */
public class Schoolwork {
    private Long id;
    private Long classId;
    private String className;
    private String title;
    private String content;
    private Course course;
    private long createTime;
    private long dueTime;
    private Long completeTime;
    private String face;
    private UserBase userBase;
    private Long read;
    private Integer finish;
    private Integer noFinish;
    private List<SchoolworkEnclosure> schoolworkEnclosures;

    public Long getId() {
        return id;
    }

    public Long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public Course getCourse() {
        return course;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDueTime() {
        return dueTime;
    }

    public Long getCompleteTime() {
        return completeTime;
    }

    public String getFace() {
        return face;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public Long getRead() {
        return read;
    }

    public Integer getFinish() {
        return finish;
    }

    public Integer getNoFinish() {
        return noFinish;
    }

    public List<SchoolworkEnclosure> getSchoolworkEnclosures() {
        return schoolworkEnclosures;
    }
}
