package com.mitera.bradelia.common.adapter;

/**
 * 列表中的一项数据；渲染器按具体类型判断能否渲染（canRender）。
 */
public interface ListItemModel {
}
