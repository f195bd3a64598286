/*
 * Serializable holder for one education entry, shown in profile rows of type 768.
 */
package com.mitera.bradelia.get.geekhomepage.data;

import java.io.Serializable;

public class GeekInfoEduExpBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String school;
    public String major;
    public String degreeName;
}
