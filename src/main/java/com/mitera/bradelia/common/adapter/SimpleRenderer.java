package com.mitera.bradelia.common.adapter;

/**
 * 渲染器交给监听者的回调接口；具体的监听者（如 LabelSelectListener）在其上加自己的方法。
 */
public interface SimpleRenderer {
}
