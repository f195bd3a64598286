/*
 * Serializable holder for the empty boss home page guide: one center image string and a list of
 * actions.
 */
package com.mitera.bradelia.module.login.entity;

import com.mitera.bradelia.module.my.entity.ActionBean;

import java.io.Serializable;
import java.util.List;

/**
 * Boss 首页（F1）无内容时的引导：中间的图片和动作按钮
 */
public class F1PageGuide implements Serializable {
    private static final long serialVersionUID = 1L;

    public String centerImg;
    public List<ActionBean> actionList;
}
