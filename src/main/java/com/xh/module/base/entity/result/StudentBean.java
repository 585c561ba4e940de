package com.xh.module.base.entity.result;

import java.io.Serializable;

/**
 * A student as the rating screens list them: the sum of their ratings is the score.
 */
public class StudentBean implements Serializable {
    private Long id;
    private String name;
    private String headimage;
    private int score;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHeadimage() {
        return headimage;
    }

    public int getScore() {
        return score;
    }
}
