package com.mitera.bradelia.module.company.circle.bean;

import java.io.Serializable;

/**
 * 圈子里的用户信息
 */
public class UserInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
