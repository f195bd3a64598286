/*
 * Gson-mapped private configuration section that holds only the upgrade entry read from the
 * "upgrade" key.
 */
package com.mitera.apm.config.content.bean.pri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrivateConfig implements Serializable {

    private static final long serialVersionUID = 2145691106692630636L;

    @SerializedName("upgrade")
    public Upgrade upgrade;

}
