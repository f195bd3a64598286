/*
 * Gson-mapped root of a configuration document, split into a private part holding upgrade data and
 * a public part holding monitor URLs and extra lists, each under its snake-case key.
 */
package com.mitera.apm.config.content.bean;

import com.google.gson.annotations.SerializedName;
import com.mitera.apm.config.content.bean.pri.PrivateConfig;
import com.mitera.apm.config.content.bean.pub.PublicConfig;

import java.io.Serializable;

public class Content implements Serializable {

    private static final long serialVersionUID = -6011403201436854995L;

    @SerializedName("pri_config")
    public PrivateConfig pri_config;
    @SerializedName("pub_config")
    public PublicConfig pub_config;

}
