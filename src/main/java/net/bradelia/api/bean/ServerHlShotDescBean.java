/*
 * Pairs a code, name, country, school id and two links with a list of ServerHighlightListBean
 * ranges; the job suggest beans use it as highlightItem.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerHlShotDescBean extends BaseServerBean {
    private static final long serialVersionUID = -2531155067429979033L;

    public long code;
    public String name;
    public String country;
    public long schoolId;
    public String url;
    public String logoUrl;

    public List<ServerHighlightListBean> highlightList;
}
