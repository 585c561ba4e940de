/*
 * Stand-in for the AndroidPicker library's (com.github.gzuliyujiang.wheelpicker, no registry serves it)
 * AddressEntity: one region with its administrative code and name.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

public class AddressEntity {
    private String code;
    private String name;

    public AddressEntity() {
    }

    public AddressEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
