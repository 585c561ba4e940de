/*
 * Holds one relative–student link as the server answer gives it. The outer class has no
 * constructor or setters, so student, userBase, relationship and studentId carry only what parsing
 * the answer put there. The nested StudentBean is the one part a screen can change afterwards:
 * name, head image, card number and ID number have setters, while its ids, class, school and mac
 * stay as received.
 */
package com.xh.module.base.entity.request;

import com.xh.module.base.entity.Relationship;
import com.xh.module.base.entity.UserBase;

/**
 * One student–relative link as the server answers it: the student, the relative (userBase) and how
 * they are related.
 */
public class StudentQueryByParentIdRequest {
    private StudentBean student;
    private UserBase userBase;
    private Relationship relationship;
    /**
     * Boxed, so it is null when the answer leaves it out; it is read apart from student.id, and
     * nothing here checks that the two agree.
     */
    private Long studentId;

    public StudentBean getStudent() {
        return student;
    }

    public UserBase getUserBase() {
        return userBase;
    }

    public Relationship getRelationship() {
        return relationship;
    }

    /** The id of the student of this link. */
    public Long getStudentId() {
        return studentId;
    }

    /** A student: class, school, head image, card and wristband (mac). */
    public static class StudentBean {
        private Long id;
        private String name;
        private String headimage;
        private Long clasId;
        private String className;
        private Long schoolId;
        private String mac;
        private String cardNo;
        private String identityCard;
        private String schoolName;

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getHeadimage() {
            return headimage;
        }

        public Long getClasId() {
            return clasId;
        }

        public String getClassName() {
            return className;
        }

        public Long getSchoolId() {
            return schoolId;
        }

        public String getMac() {
            return mac;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getIdentityCard() {
            return identityCard;
        }

        public String getSchoolName() {
            return schoolName;
        }

        /**
         * Setting a value changes only this object, not the server's record.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setHeadimage(String headimage) {
            this.headimage = headimage;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setIdentityCard(String identityCard) {
            this.identityCard = identityCard;
        }
    }
}
