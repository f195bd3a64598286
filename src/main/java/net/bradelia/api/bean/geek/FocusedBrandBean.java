/*
 * Holds one brand entry: its id, name, logo, lid, securityId and a hasNewJob flag.
 */
package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class FocusedBrandBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long brandId;
    public boolean hasNewJob;
    public String lid;
    public String logo;
    public String name;
    public String securityId;
}
