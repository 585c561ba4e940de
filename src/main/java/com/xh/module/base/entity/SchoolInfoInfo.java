package com.xh.module.base.entity;

/**
 * The details of one news item for the current user: who published it, whether the user has
 * liked it (isLove non-zero) and how many likes it has.
 */
public class SchoolInfoInfo {
    private Long id;
    private String createName;
    private Integer isLove;
    private String loveNumber;

    public Long getId() {
        return id;
    }

    public String getCreateName() {
        return createName;
    }

    public Integer getIsLove() {
        return isLove;
    }

    /** The like count as text. */
    public String getLoveNumber() {
        return loveNumber;
    }
}
