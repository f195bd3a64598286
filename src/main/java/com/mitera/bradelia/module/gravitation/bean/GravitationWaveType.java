/*
 * Immutable, serializable pair of an int id and a title for one category; both fields are set once
 * in the constructor and are only read afterwards.
 */
package com.mitera.bradelia.module.gravitation.bean;

import java.io.Serializable;

/**
 * 引力波的一种分类: id 与名称
 */
public class GravitationWaveType implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String title;

    public GravitationWaveType(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
