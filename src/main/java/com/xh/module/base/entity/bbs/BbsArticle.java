/*
 * Holds a forum post with its author, pictures and comments. Most fields have setters, so a post
 * can be built or updated in the app. Address, likeNum, commentCount, both lists and the follow,
 * collect and love flags are read-only here, and images can be set but has no getter.
 */
package com.xh.module.base.entity.bbs;

/**
 * One forum post: who wrote it (uid), in which module, its title and content, where and when
 * (createTime, in seconds) it was posted and its like and comment counts.
 */
public class BbsArticle {

    private Long id;
    private Long uid;
    private Long moduleId;
    private String title;
    private String content;
    private String address;
    private Long createTime;
    private Integer likeNum;
    private Integer commentCount;
    /**
     * Set through setImages but never read back by this class.
     */
    private String images;
    private BbsUser bbsUser;
    private java.util.List<BbsArticleImage> bbsArticleImages;
    private java.util.List<BbsComment> bbsComments;
    /**
     * A primitive boolean, so it reads false when never set, unlike the boxed Integer flags below,
     * which stay null when the server leaves them out.
     */
    private boolean havezan;
    private Integer isFollow;
    private Integer isCollect;
    private Integer isLove;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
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

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public BbsUser getBbsUser() {
        return bbsUser;
    }

    public void setBbsUser(BbsUser bbsUser) {
        this.bbsUser = bbsUser;
    }

    public java.util.List<BbsArticleImage> getBbsArticleImages() {
        return bbsArticleImages;
    }

    public java.util.List<BbsComment> getBbsComments() {
        return bbsComments;
    }

    public boolean getHavezan() {
        return havezan;
    }

    public void setHavezan(boolean havezan) {
        this.havezan = havezan;
    }

    /**
     * isFollow, isCollect and isLove return null when unset; comparing one of them with an int
     * unboxes it, which throws NullPointerException on null, so check for null first.
     */
    public Integer getIsFollow() {
        return isFollow;
    }

    public Integer getIsCollect() {
        return isCollect;
    }

    public Integer getIsLove() {
        return isLove;
    }
}
