/*
 * Plain holder for a forum user's uid, name, head image and state, each with a getter and a
 * setter; BbsArticle, BbsComment and BbsReply each embed one as their author.
 */
package com.xh.module.base.entity.bbs;

/** A user's profile in the forum. */
public class BbsUser {
    private Long uid;
    private String name;
    private String headImage;
    private Integer state;

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }
}
