package com.xh.module.base.entity;

/**
 * A letter to the headmaster's mailbox: title, content, when it was sent (createTime, in seconds),
 * who sent it (createUid, userBase) and whether the sender stays anonymous (1).
 */
public class SchoolmasterMailbox {

    private Long id;
    private Long schoolId;
    private Long createUid;
    private UserBase userBase;
    private String title;
    private String content;
    private Integer anonymous;
    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getSchoolId() {
        return schoolId;
    }

    public Long getCreateUid() {
        return createUid;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Integer getAnonymous() {
        return anonymous;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
