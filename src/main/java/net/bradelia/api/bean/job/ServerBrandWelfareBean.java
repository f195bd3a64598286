/*
 * One brand benefit: title, description text, two logo addresses and a showMore flag.
 */
package net.bradelia.api.bean.job;

import net.bradelia.api.bean.BaseServerBean;

public class ServerBrandWelfareBean extends BaseServerBean {
    public String title;
    public String introduce;
    public String logo;
    public String whiteLogo;
    public boolean showMore;

}
