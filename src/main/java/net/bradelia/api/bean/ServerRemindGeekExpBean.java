/*
 * Holds a titled reminder with a subtitle, content lines, and an item id with its type code.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerRemindGeekExpBean extends BaseServerBean {
    public String title;
    public String subTitle;
    public List<String> content;
    public long itemId;
    public int itemType;
}
