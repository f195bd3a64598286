/*
 * Holds a suggestion's code and name with its list of HighlightItem entries.
 */
package net.bradelia.api.bean;

import java.util.List;

public class SuggestHighlightItemBean extends BaseServerBean {
    private static final long serialVersionUID = 5770356488005248145L;

    public String code;
    public String name;
    public List<HighlightItem> highlightList;
}
