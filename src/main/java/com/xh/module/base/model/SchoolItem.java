package com.xh.module.base.model;

/**
 * One choice in the fitness booking pickers (a school with its id, or a time slot), and whether it
 * is the chosen one.
 */
public class SchoolItem {

    private final String name;
    private final Long id;
    private boolean chosen;

    public SchoolItem(String name, Long id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public Long getId() {
        return id;
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }
}
