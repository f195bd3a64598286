/*
 * Plain serializable segment record; color is a raw int and both angles are floats, with no
 * conversion or checks here.
 */
package com.mitera.bradelia.module.boss.entity.server;

import java.io.Serializable;

/**
 * 环形图的一段：城市名、颜色、起始角与扫过的角度
 */
public class HunterCircleBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String cityName;
    public int color;
    public float startRadian;
    public float endRadian;
}
