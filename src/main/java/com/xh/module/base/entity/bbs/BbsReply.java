/*
 * Holds one reply under a comment; commentId and createTime can be set but are not read back here,
 * and uid is kept in step with the author set through setBbsUser.
 */
package com.xh.module.base.entity.bbs;

/** A reply under a comment: who wrote it (uid, bbsUser), to whom (replyId, replyName), its text and time (s). */
public class BbsReply {
    private Long id;
    private Long commentId;
    private Long uid;
    /**
     * Set through setReplyId but has no getter in this class.
     */
    private Long replyId;
    private String replyName;
    private String content;
    private Long createTime;
    private BbsUser bbsUser;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setCommentId(Long commentId) {
        this.commentId = commentId;
    }

    public Long getUid() {
        return uid;
    }

    public void setReplyId(Long replyId) {
        this.replyId = replyId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public BbsUser getBbsUser() {
        return bbsUser;
    }

    /**
     * Setting an author also copies its uid into this reply's uid, so getUid matches the new
     * author. Passing null clears the author but leaves the old uid in place.
     */
    public void setBbsUser(BbsUser bbsUser) {
        this.bbsUser = bbsUser;
        if (bbsUser != null) {
            this.uid = bbsUser.getUid();
        }
    }
}
