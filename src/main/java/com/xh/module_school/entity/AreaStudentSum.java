/*
 * Holds one area's name and its student counts for kindergarten, primary, junior and high school.
 * The fields are public and also have matching getters and setters.
 */
package com.xh.module_school.entity;

public class AreaStudentSum {
    /**
     * The fields are public, so code can write them directly without the setters, and both routes
     * change the same values.
     */
    public String name;
    public int kindergarten_sum;
    public int primary_sum;
    public int junior_sum;
    public int high_sum;

    /**
     * Arguments follow the field order: name, then the kindergarten, primary, junior and high
     * counts. Swapping two int arguments still compiles but puts the counts under the wrong
     * labels.
     */
    public AreaStudentSum(String name,int kindergarten_sum,int primary_sum,int junior_sum,int high_sum){
        this.name=name;
        this.kindergarten_sum=kindergarten_sum;
        this.primary_sum=primary_sum;
        this.junior_sum=junior_sum;
        this.high_sum=high_sum;
    }

    public int getHigh_sum() {
        return high_sum;
    }

    public int getJunior_sum() {
        return junior_sum;
    }

    public int getKindergarten_sum() {
        return kindergarten_sum;
    }

    public String getName() {
        return name;
    }

    public int getPrimary_sum() {
        return primary_sum;
    }

    public void setHigh_sum(int high_sum) {
        this.high_sum = high_sum;
    }

    public void setJunior_sum(int junior_sum) {
        this.junior_sum = junior_sum;
    }

    public void setKindergarten_sum(int kindergarten_sum) {
        this.kindergarten_sum = kindergarten_sum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrimary_sum(int primary_sum) {
        this.primary_sum = primary_sum;
    }
}
