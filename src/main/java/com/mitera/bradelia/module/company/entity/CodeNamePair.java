/*
 * Plain data holder pairing a numeric code with a display name and a first-character string, all
 * three mapped by Gson; groupName is transient, so Gson serialization skips it.
 */
package com.mitera.bradelia.module.company.entity;

import com.google.gson.annotations.SerializedName;
import com.mitera.bradelia.base.BaseEntity;

public class CodeNamePair extends BaseEntity {
    private static final long serialVersionUID = 1071740352055598543L;
    @SerializedName("code")
    public long code;
    @SerializedName("name")
    public String name;
    @SerializedName("firstChar")
    public String firstChar;

    /**
     * Marked transient, so Java serialization and Gson leave it out and it must be set again after
     * any round trip.
     */
    public transient String groupName;

    public CodeNamePair() {
    }

    public CodeNamePair(long code, String name, String firstChar) {
        this.code = code;
        this.name = name;
        this.firstChar = firstChar;
    }
}
