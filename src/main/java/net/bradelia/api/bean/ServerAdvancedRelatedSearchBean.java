/*
 * Holds a list of related keyword strings.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerAdvancedRelatedSearchBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<String> keywords;
}
