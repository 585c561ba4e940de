/*
 * Holds one comment with its replies; artId can be set but is not read back here.
 */
package com.xh.module.base.entity.bbs;

import java.util.List;

/** A comment on a forum post: its author (uid, bbsUser), text, time (s) and the replies under it. */
public class BbsComment {
    private Long id;
    private Long artId;
    private Long uid;
    private String content;
    private Long createTime;
    private BbsUser bbsUser;
    /**
     * Null until the server sends replies or setBbsReplies is called; the getter returns this list
     * itself, so changes made to it show in the comment.
     */
    private List<BbsReply> bbsReplies;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setArtId(Long artId) {
        this.artId = artId;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getCreateTime() {
        return createTime;
    }

    /**
     * Takes a primitive long that is boxed into the Long field, so once set through here
     * createTime is never null.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public BbsUser getBbsUser() {
        return bbsUser;
    }

    public List<BbsReply> getBbsReplies() {
        return bbsReplies;
    }

    public void setBbsReplies(List<BbsReply> bbsReplies) {
        this.bbsReplies = bbsReplies;
    }
}
