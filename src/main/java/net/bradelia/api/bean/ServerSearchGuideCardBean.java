/*
 * Holds a search guide card with title, description, keywords, its list position, search text and
 * a link.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerSearchGuideCardBean extends BaseServerBean {
    public String title;
    public String desc;
    public List<String> keywords;
    public int listIndex;
    public String searchText;
    public String url;
}
