/*
 * Holds an int guideSearch code and a list of search word strings.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerSearchSimilarGeekBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int guideSearch;
    public List<String> searchWords;
}
