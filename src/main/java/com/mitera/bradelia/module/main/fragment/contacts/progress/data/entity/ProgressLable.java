/*
 * Serializable progress label that holds only a display name.
 */
package com.mitera.bradelia.module.main.fragment.contacts.progress.data.entity;

import java.io.Serializable;

/**
 * 进展标签：显示的状态名
 */
public class ProgressLable implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
}
