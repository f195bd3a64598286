/*
 * Plain holder of a view's x and y position and its width and height, all set together through the
 * constructor.
 */
package com.mitera.bradelia.module.main;

import java.io.Serializable;

/**
 * 视图在窗口中的位置与尺寸
 */
public class AxisBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public int x;
    public int y;
    public int width;
    public int height;

    public AxisBean(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
