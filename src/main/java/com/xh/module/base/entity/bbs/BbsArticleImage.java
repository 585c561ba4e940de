package com.xh.module.base.entity.bbs;

/** One picture of a forum post: its address. */
public class BbsArticleImage {
    private Long id;
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
