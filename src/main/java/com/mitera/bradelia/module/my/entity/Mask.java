/*
 * Serializable company entry with an id, a company name and a company id, plus a local choosed
 * flag. equals and hashCode both use id, comId and comName and ignore choosed, so toggling the
 * selection changes neither equality nor the hash.
 */
package com.mitera.bradelia.module.my.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mask implements Serializable {
    private static final long serialVersionUID = -6314300380667048915L;

    @SerializedName("id")
    public int id;

    @SerializedName("comName")
    public String comName;

    /**
     * 是否选中
     */
    public boolean choosed;

    /**
     * 所属公司ID
     */
    @SerializedName("comId")
    public int comId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a subclass instance never equals a Mask.
        if (o == null || getClass() != o.getClass()) return false;

        Mask mask = (Mask) o;

        if (id != mask.id) return false;
        if (comId != mask.comId) return false;
        // A null comName equals only another null comName.
        return comName != null ? comName.equals(mask.comName) : mask.comName == null;

    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + comId;
        result = 31 * result + (comName != null ? comName.hashCode() : 0);
        return result;
    }
}
