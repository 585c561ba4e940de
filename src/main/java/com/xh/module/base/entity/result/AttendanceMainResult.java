/*
 * Holds an attendance summary whose values are kept as strings, plus a list of per-student
 * entries. The nested StudentAttendanceInfo rows extend JSectionEntity, so the same list can mix
 * header rows with student rows. Each row stores entry and exit times as raw long values and turns
 * them into "MM-dd HH:mm" text only when read, through TimeUtils.showTime.
 */
package com.xh.module.base.entity.result;

import com.chad.library.adapter.base.entity.JSectionEntity;
import com.xh.module.base.utils.TimeUtils;

import java.util.Date;
import java.util.List;

public class AttendanceMainResult {

    /**
     * All summary values are strings and are stored as given; none is parsed or checked.
     */
    private String abnormal;
    private String absence;
    private String arrive;
    private long id;
    private String normal;
    private String sick;
    private String toArrive;
    private String unarrive;
    /**
     * Null until setListData is called; the getter returns the same list object it was given.
     */
    private List<StudentAttendanceInfo> listData;

    
    public String getAbnormal() {
        return abnormal;
    }

    
    public String getAbsence() {
        return absence;
    }

    
    public String getArrive() {
        return arrive;
    }

    
    public long getId() {
        return id;
    }

    
    public String getNormal() {
        return normal;
    }

    
    public String getSick() {
        return sick;
    }

    
    public String getToArrive() {
        return toArrive;
    }

    
    public String getUnarrive() {
        return unarrive;
    }

    public List<StudentAttendanceInfo> getListData() {
        return listData;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public void setAbsence(String absence) {
        this.absence = absence;
    }

    public void setArrive(String arrive) {
        this.arrive = arrive;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public void setSick(String sick) {
        this.sick = sick;
    }

    public void setToArrive(String toArrive) {
        this.toArrive = toArrive;
    }

    public void setUnarrive(String unarrive) {
        this.unarrive = unarrive;
    }

    public void setListData(List<StudentAttendanceInfo> listData) {
        this.listData = listData;
    }

    public static class StudentAttendanceInfo extends JSectionEntity{
        /**
         * 进场时间
         */
        private long enterTime;
        /**
         * 进场体温
         */
        private double enterTemperature;
        /**
         * 出场时间
         */
        private long outTime;
        /**
         * 姓名
         */
        private String name;
        /**
         * id
         */
        private long id;
        /**
         * Only the single-argument constructor sets this; rows built with the five-argument
         * constructor keep false and count as student rows.
         */
        private boolean isHeader = false;

        /**
         * Builds a header row whose id, name, times and temperature stay at 0 or null, so reading
         * a time from it formats Date(0), the epoch.
         */
        public StudentAttendanceInfo(boolean isHeader){
            this.isHeader = isHeader;
        }

        public StudentAttendanceInfo(long id,String name,long enterTime,
                                     double enterTemperature,long outTime){
            this.id =id;
            this.name = name;
            this.enterTime = enterTime;
            this.enterTemperature = enterTemperature;
            this.outTime = outTime;
        }

        
        public double getEnterTemperature() {
            return enterTemperature;
        }

        
        /**
         * The stored value is treated as seconds: multiplying by 1000 gives the milliseconds Date
         * expects, so 1600000000 becomes 1600000000000. The multiply is done in long, so it does
         * not overflow below about 9.2 quadrillion seconds.
         */
        public String getEnterTime() {
            return TimeUtils.showTime(new Date(enterTime*1000),"MM-dd HH:mm");
        }

        
        public long getId() {
            return id;
        }

        
        public String getName() {
            return name;
        }

        
        /**
         * Same seconds-to-milliseconds step as getEnterTime; setOutTime takes raw seconds, while
         * this getter returns only the formatted text.
         */
        public String getOutTime() {
            return TimeUtils.showTime(new Date(outTime*1000),"MM-dd HH:mm");
        }

        @Override
        public boolean isHeader() {
            return isHeader;
        }

        public void setEnterTemperature(double enterTemperature) {
            this.enterTemperature = enterTemperature;
        }

        public void setEnterTime(long enterTime) {
            this.enterTime = enterTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOutTime(long outTime) {
            this.outTime = outTime;
        }

    }
}
