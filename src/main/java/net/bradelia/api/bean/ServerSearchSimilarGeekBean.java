package net.bradelia.api.bean;

public class ServerSearchSimilarGeekBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int guideSearch;
}
