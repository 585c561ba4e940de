package com.xh.module.base.entity;

/**
 * A menu entry: its text, its image (a drawable id or an image URL), the link it opens and the
 * number of unread items its badge shows.
 */
public class ImageText {
    private String text;
    private Object path;
    private String jumpUrl;
    private int red_num;

    public ImageText(String text, Object path) {
        this.text = text;
        this.path = path;
    }

    public ImageText(String text, Object path, String jumpUrl) {
        this(text, path);
        this.jumpUrl = jumpUrl;
    }

    public String getText() {
        return text;
    }

    public Object getPath() {
        return path;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public int getRed_num() {
        return red_num;
    }

    public void setRed_num(int red_num) {
        this.red_num = red_num;
    }
}
