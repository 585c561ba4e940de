package com.xh.module.base.entity;

/**
 * One role of a user. id is the kind of role: 0 bureau, 1 class teacher, 2 teacher, 3 parent,
 * 4 headmaster. type 1 marks the school staff roles (0, 1, 2, 4). school_id and cla_id place the
 * role; cla_id is null for roles without a class.
 */
public class Role {

    private Long id;
    private Long school_id;
    private String cla_id;
    private String name;
    private Integer type;

    public Long getId() {
        return id;
    }

    public Long getSchool_id() {
        return school_id;
    }

    /** The role's class ids, comma-separated ("12,15"). */
    public String getCla_id() {
        return cla_id;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }
}
