/*
 * Gson-mapped container of seven string arrays read from the ext_info object of the public
 * configuration, each taken from the JSON key of the same name. An array whose key is absent from
 * the JSON stays null.
 */
package com.mitera.apm.config.content.bean.pub;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class ExtendInfo implements Serializable {

    private static final long serialVersionUID = -3550884774950246248L;

    @SerializedName("hookKeys")
    public String[] hookKeys;
    @SerializedName("riskApps")
    public String[] riskApps; // 高风险应用
    @SerializedName("elfApps")
    public String[] elfApps;
    @SerializedName("simulatorApps")
    public String[] simulatorApps; // 模拟器应用
    @SerializedName("simulatorFiles")
    public String[] simulatorFiles; // 模拟器特征文件
    @SerializedName("sufiles")
    public String[] sufiles;
    @SerializedName("multiboot")
    public String[] multiboot;

    /**
     * Arrays.toString prints a null array as "null", so this works whichever lists the JSON
     * supplied.
     */
    @Override
    public String toString() {
        return "ExtendInfo{" +
                "hookKeys=" + Arrays.toString(hookKeys) +
                ", riskApps=" + Arrays.toString(riskApps) +
                ", elfApps=" + Arrays.toString(elfApps) +
                ", simulatorApps=" + Arrays.toString(simulatorApps) +
                ", simulatorFiles=" + Arrays.toString(simulatorFiles) +
                ", sufiles=" + Arrays.toString(sufiles) +
                ", multiboot=" + Arrays.toString(multiboot) +
                '}';
    }
}
