/*
 * Stand-in for the AndroidPicker library's CountyEntity (see AddressEntity): a county or district.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
    public CountyEntity() {
    }

    public CountyEntity(String code, String name) {
        super(code, name);
    }
}
