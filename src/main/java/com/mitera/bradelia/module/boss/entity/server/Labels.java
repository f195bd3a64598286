/*
 * Serializable pair of tag lists, declared as ArrayList so the concrete field type is itself
 * Serializable.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 性格标签与兴趣爱好标签
 */
public class Labels implements Serializable {
    private static final long serialVersionUID = 1L;

    public ArrayList<String> character;
    public ArrayList<String> hobby;
}
