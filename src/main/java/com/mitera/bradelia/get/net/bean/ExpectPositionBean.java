/*
 * Serializable holder of four strings with no logic; callers read and write the fields directly.
 */
package com.mitera.bradelia.get.net.bean;

import java.io.Serializable;

/**
 * 转行引导中的当前职位或期望职位：职类编码与名称、城市编码与名称
 */
public class ExpectPositionBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String position;
    public String positionCategory;
    public String location;
    public String locationName;
}
