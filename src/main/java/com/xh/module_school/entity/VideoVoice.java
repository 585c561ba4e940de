package com.xh.module_school.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One media attachment in a homework or leave screen: a local path or URL, its duration in
 * milliseconds, its size and its kind ("image", "voice", "video" or "file"), which gives the item
 * type of the media list (0 image, 1 voice, 2 video, 3 file).
 */
public class VideoVoice implements MultiItemEntity {
    private String path;
    private long duration;
    private long size;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** 0 image, 1 voice (or audio), 2 video, 3 file, from the kind. */
    @Override
    public int getItemType() {
        if (mimeType == null) {
            return 0;
        }
        if (mimeType.startsWith("voice") || mimeType.startsWith("audio")) {
            return 1;
        }
        if (mimeType.startsWith("video")) {
            return 2;
        }
        if (mimeType.startsWith("file")) {
            return 3;
        }
        return 0;
    }
}
