/*
 * Holds one page's photo URL and an arbitrary tag, both public and unchecked.
 */
package com.mitera.bradelia.views.cycle.viewpager;

/**
 * 轮播的一页：图片地址，tag 带回点击时的原始数据
 */
public class CycleBean {
    public String photoUrl;
    public Object tag;
}
