package com.xh.module.base.entity;

/**
 * One comment on a recorded video: who wrote it (uid, name, face), what and when (createTime, in
 * seconds).
 */
public class VideoComment {

    private Long id;
    private Long videoId;
    private Long uid;
    private String name;
    private String face;
    private String content;
    private Long createTime;

    public Long getId() {
        return id;
    }

    public Long getVideoId() {
        return videoId;
    }

    public Long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getContent() {
        return content;
    }

    public Long getCreateTime() {
        return createTime;
    }
}
