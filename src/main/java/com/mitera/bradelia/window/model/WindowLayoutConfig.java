/*
 * Holds the floating window's sizes and positions in pixels as plain mutable fields, including
 * several width states and left and right dock x positions, with no logic of its own.
 */
package com.mitera.bradelia.window.model;

/**
 * 悬浮窗的尺寸与位置（px），首次显示时按屏幕计算
 */
public class WindowLayoutConfig {
    public int height;
    public int expandedWidth;
    public int normalWidth;
    public int dockedWidth;
    public int currentWidth;
    public int windowX;
    public int windowY;
    public int leftDockX;
    public int rightDockX;
    public int screenHeight;
    public int screenWidth;
    public int statusBarHeight;
    public int margin;
}
