/*
 * Holds one price card: its name, a color int, the price options in priceList, plain description
 * lines and privilege entries.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerPriceCardBean extends BaseServerBean {
    private static final long serialVersionUID = 2789532351972352461L;

    public String name;
    public int color;
    public List<ServerPriceListBean> priceList;
    public List<String> descList;
    public List<ServerHlShotDescBean> privilegeList;
}
