/*
 * Represents one row of a sectioned per-class attendance list, either a header row or a class row.
 * The header constructor sets only the header flag and showType. The class constructor sets the
 * grade and class names, showType and the flag. Counts and clasId are filled afterwards through
 * setters, starting at 0 and null.
 */
package com.xh.module.base.entity.result;

import com.chad.library.adapter.base.entity.JSectionEntity;

/**
 *记录每个班级的考勤统计信息
 */
public class AttendanceGrade extends JSectionEntity {


    /**
     * Both constructors assign this, so the false initializer only shows the default.
     */
    private boolean isHeader = false;

    private String gradeName;
    private String className;
    private Long clasId;
    private int intoSum;
    private int leaveSum;
    private int notIntoSum;
    private int showType;

    //属于标头信息
    public AttendanceGrade(boolean isHeader, int showType){
        this.isHeader = isHeader;
        this.showType = showType;
    }

    public Long getClasId() {
        return clasId;
    }

    public String getClassName() {
        return className;
    }

    public String getGradeName() {
        return gradeName;
    }

    public int getIntoSum() {
        return intoSum;
    }

    public int getLeaveSum() {
        return leaveSum;
    }

    public int getNotIntoSum() {
        return notIntoSum;
    }

    public int getShowType() {
        return showType;
    }

    /**
     * Overrides the JSectionEntity check by returning the flag given at construction, which is how
     * a section list tells a header row from a class row.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setClasId(Long clasId) {
        this.clasId = clasId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setIntoSum(int intoSum) {
        this.intoSum = intoSum;
    }

    public void setLeaveSum(int leaveSum) {
        this.leaveSum = leaveSum;
    }

    public void setNotIntoSum(int notIntoSum) {
        this.notIntoSum = notIntoSum;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    //属于正常每个班级信息
    public AttendanceGrade(String gradeName,String className,int showType,boolean isHeader){
        this.gradeName = gradeName;
        this.className = className;
        this.showType = showType;
        this.isHeader = isHeader;
    }

}
