package com.xh.module.base.entity;

import java.util.List;

/**
 * The logged-in user as the school server answers it: no password, one entry in roles for each
 * role the user holds (see Role).
 */
public class UserBase implements java.io.Serializable {

    private Long uid;
    private String userName;
    private String realName;
    private String nickName;
    private String mobile;
    private String face;
    /** Set only in the answer of the token call. */
    private String token;
    private List<Role> roles;
    /** The user's own school (a parent's: the school of the students). */
    private Long school_id;
    /** The class a class teacher heads (null for other users). */
    private String cla_id;

    public Long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getToken() {
        return token;
    }

    public List<Role> getRoles() {
        return roles;
    }

    public Long getSchool_id() {
        return school_id;
    }

    public String getCla_id() {
        return cla_id;
    }
}
