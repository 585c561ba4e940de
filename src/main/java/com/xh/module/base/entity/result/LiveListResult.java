package com.xh.module.base.entity.result;

/**
 * One open live room of the live list: its title, text and the addresses it is watched at.
 */
public class LiveListResult {

    private String title;
    private String content;
    private Address address;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Address getAddress() {
        return address;
    }

    /** The addresses a room is watched at (hls: the HTTP live stream). */
    public static class Address {
        private String hls;

        public String getHls() {
            return hls;
        }
    }
}
