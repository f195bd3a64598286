/*
 * Gson-mapped public configuration section: a list of monitor URLs plus the ExtendInfo arrays
 * nested under the "ext_info" key.
 */
package com.mitera.apm.config.content.bean.pub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PublicConfig implements Serializable {

    private static final long serialVersionUID = 8143475731363546570L;

    @SerializedName("monitorUrls")
    public List<String> monitorUrls;
    @SerializedName("ext_info")
    public ExtendInfo ext_info;

}
