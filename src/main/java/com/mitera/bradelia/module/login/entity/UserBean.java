package com.mitera.bradelia.module.login.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 登录用户信息。牛人/Boss 详情与底部按钮另存（@Expose 不参与 userBean 本体的序列化）
 */
public class UserBean implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose(serialize = false, deserialize = false)
    public GeekInfoBean geekInfo;

    @Expose(serialize = false, deserialize = false)
    public BossInfoBean bossInfo;

    @Expose(serialize = false, deserialize = false)
    public BottomButtons buttons;
}
