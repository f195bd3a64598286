package com.mitera.bradelia.module.my.entity;

import java.io.Serializable;

/**
 * 屏蔽公司搜索的联想公司
 */
public class SuggestCompany implements Serializable {
    private static final long serialVersionUID = 1L;
}
