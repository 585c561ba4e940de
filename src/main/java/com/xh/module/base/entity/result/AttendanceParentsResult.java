/*
 * Holds one attendance record with card number, temperature, picture url, state, access type, type
 * and creation time, plus an optional Student. It extends JSectionEntity, and the flag returned by
 * isHeader() lets a list mark header rows. The four constructors fill different subsets, so every
 * field not passed in stays null, or false for the header flag.
 */
package com.xh.module.base.entity.result;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.xh.module.base.entity.Student;
import com.xh.module.base.utils.TimeUtils;

public class AttendanceParentsResult extends JSectionEntity {
    /**
     * 考勤主键id
     */
    private String id;

    /**
     * IC卡序列号
     */
    private String cardNum;

    /**
     * 体温
     */
    private Double temperature;

    /**
     * 图片url
     */
    private String url;

    /**
     * Boxed types here and below mean an unset value is null, not 0.
     */
    private Integer state;

    private Integer accessType;

    private Byte type;


    /**
     * 创建时间
     */
    private Long createTime;

    private boolean isHeader = false;

    private Student student;

    public AttendanceParentsResult(boolean isHeader){
        this.isHeader = isHeader;
    }

    public AttendanceParentsResult(){
    }

    /**
     * Fills only createTime and state, leaving id, card number, type, url and the rest null.
     */
    public AttendanceParentsResult(Long createTime, Integer state) {
        this.createTime = createTime;
        this.state = state;
    }

    public AttendanceParentsResult(String id, String cardNum, Byte type, String url, Long createTime) {
        this.id = id;
        this.cardNum = cardNum;
        this.type = type;
        this.url = url;
        this.createTime = createTime;
    }

    
    public Integer getAccessType() {
        return accessType;
    }

    
    public String getCardNum() {
        return cardNum;
    }

    
    /**
     * Formats the stored Long with TimeUtils.getTimeString. The raw value shows up only in
     * toString, because setCreateTime takes a Long while this getter returns text.
     */
    public String getCreateTime() {
        return TimeUtils.getTimeString(createTime,"MM-dd HH:mm");
    }

    
    public String getId() {
        return id;
    }

    public Integer getState() {
        return state;
    }

    public Student getStudent() {
        return student;
    }

    public Double getTemperature() {
        return temperature;
    }

    public Byte getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setAccessType(Integer accessType) {
        this.accessType = accessType;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints id, card number, type, url and the raw createTime, and leaves out temperature, state,
     * accessType and student. Null values print as "null".
     */
    @Override
    public String toString() {
        return "attendance" +
                "[id=" + id +
                ", card_num=" + cardNum +
                ", type=" + type +
                ", url=" + url +
                ", create_time=" + createTime + ']';
    }
}
