/*
 * Groups school, user, student and teacher ids with a token and a user type. All are set once in
 * the constructor, and the class has no getters or setters.
 */
package com.xh.module_school.entity;

public class GetInfoRst {

    private String schoolId;
    private String userId;
    private String studentId;
    private String teacherId;
    private String token;
    private int userType;

    public GetInfoRst(String schoolId, String userId, String studentId, String teacherId, String token, int userType) {
        this.schoolId = schoolId;
        this.userId = userId;
        this.studentId = studentId;
        this.teacherId = teacherId;
        this.token = token;
        this.userType = userType;
    }
}
