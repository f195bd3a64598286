/*
 * Serializable option bar model: a list of position items and the code of the selected one.
 */
package com.mitera.bradelia.module.main.entity;

import net.bradelia.api.bean.ServerPositionItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝领职类选项条：期望职类加推荐职类，selectPositionCode 为当前选中
 */
public class BlueCollarOptionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public long selectPositionCode;
    /**
     * Starts as an empty list, so a new instance never has null data.
     */
    public List<ServerPositionItemBean> data = new ArrayList<>();
}
