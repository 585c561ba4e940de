package com.xh.module.base.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * An attachment of a homework or of an answer: its URL and its type (0 picture, 1 voice, 2 video,
 * 3 file, the item types of the media lists).
 */
public class SchoolworkEnclosure implements MultiItemEntity {
    private Long id;
    private int type;
    private String url;

    public Long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The type as the media lists name it: "image", "voice", "video" or "file". */
    public String getStringType() {
        switch (type) {
            case 1:
                return "voice";
            case 2:
                return "video";
            case 3:
                return "file";
            default:
                return "image";
        }
    }
}
