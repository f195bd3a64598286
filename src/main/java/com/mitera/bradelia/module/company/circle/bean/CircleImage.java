/*
 * Gives the width and height of one thumbnail in a post, as listed in CircleFeed.tinyMediaList.
 */
package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 动态里的一张图片（缩略图尺寸）
 */
public class CircleImage implements Serializable {
    private static final long serialVersionUID = 1L;

    public int width;
    public int height;
}
