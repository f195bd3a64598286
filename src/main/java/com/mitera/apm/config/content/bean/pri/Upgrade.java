/*
 * Gson-mapped upgrade entry with a description, a numeric version code and a URL; a missing
 * version_code key leaves the long at zero.
 */
package com.mitera.apm.config.content.bean.pri;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Upgrade implements Serializable {

    private static final long serialVersionUID = 5606454325523071946L;

    @SerializedName("description")
    public String description;
    @SerializedName("version_code")
    public long version_code;
    @SerializedName("url")
    public String url;
}
