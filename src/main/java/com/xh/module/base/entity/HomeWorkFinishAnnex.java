package com.xh.module.base.entity;

/**
 * An uploaded attachment of a homework answer or a published homework: its URL and its type
 * (0 picture, 1 voice, 2 video, 3 file).
 */
public class HomeWorkFinishAnnex {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
