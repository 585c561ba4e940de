/*
 * Holds one school's record as the server sends it: id, name, address and a contact person with a
 * mobile number, each readable through a getter and none settable.
 */
package com.xh.module.base.entity;

public class School {

    private Long id;
    private String name;
    private String address;
    private String contactName;
    private String contactMobile;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactMobile() {
        return contactMobile;
    }
}
