/*
 * Serializable holder for one work entry. The start and end dates are kept as text and joined with
 * a dash for display.
 */
package com.mitera.bradelia.get.geekhomepage.data;

import java.io.Serializable;

public class GeekInfoWorkExpBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String company;
    public String positionName;
    public String startDate;
    public String endDate;
}
