/*
 * A typed, named group of plain string items, held only as public fields.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerHotWordBean extends BaseServerBean {

    public int type;
    public String name;
    public List<String> itemList;
}
