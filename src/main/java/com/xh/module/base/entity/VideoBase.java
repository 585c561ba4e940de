package com.xh.module.base.entity;

/**
 * One video of the on-demand list: title, description (content), cover image, when it was
 * published (createTime, in seconds), how often it has been played, who uploaded it and how many
 * like it.
 */
public class VideoBase {

    private Long id;
    private String title;
    private String content;
    private String indexImage;
    private String url;
    private Long createTime;
    private Integer playSum;
    private String uploaderName;
    private String uploaderFace;
    private Integer likeSum;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIndexImage() {
        return indexImage;
    }

    public String getUrl() {
        return url;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Integer getPlaySum() {
        return playSum;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderFace() {
        return uploaderFace;
    }

    public Integer getLikeSum() {
        return likeSum;
    }
}
