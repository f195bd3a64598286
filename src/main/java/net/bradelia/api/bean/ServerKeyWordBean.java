/*
 * Holds one keyword with a name, a code and a selected flag, plus an optional banner card and its
 * type.
 */
package net.bradelia.api.bean;

public class ServerKeyWordBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public JobRecommendCard banner;
    public int bannerType;
    public String name;
    public String code;
    public boolean selected;
}
