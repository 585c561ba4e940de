package com.xh.module.base.entity.result;

import java.io.Serializable;

/**
 * A student of a class, as the class lists give it (passed between screens as an extra): avatar,
 * a parent's name and mobile, face-photo state and card-signing state; on the rating screens the
 * sum of the student's ratings is the score.
 */
public class StudentBean implements Serializable {
    private Long id;
    private String name;
    private String headimage;
    private String parentName;
    private String parentMobile;
    private String faceStatusName;
    private String signStateName;
    private int score;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public String getFaceStatusName() {
        return faceStatusName;
    }

    public String getSignStateName() {
        return signStateName;
    }

    public int getScore() {
        return score;
    }
}
