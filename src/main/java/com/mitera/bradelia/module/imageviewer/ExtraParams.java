/*
 * Serializable value carried through the preview Intent under key_animation_params: the index of
 * the page to open first and the AxisBean for the source view. Both fields are final, so a new
 * object is needed to change either one.
 */
package com.mitera.bradelia.module.imageviewer;

import com.mitera.bradelia.module.main.AxisBean;

import java.io.Serializable;

/**
 * 预览打开时的初始页与来源视图位置
 */
public class ExtraParams implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int initialIndex;
    public final AxisBean axis;

    public ExtraParams(int initialIndex, AxisBean axis) {
        this.initialIndex = initialIndex;
        this.axis = axis;
    }
}
