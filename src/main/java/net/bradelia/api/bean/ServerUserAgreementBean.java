/*
 * Holds an agreement's title, text, highlight entries and link.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerUserAgreementBean extends BaseServerBean{
    public String title;
    public String content;
    public List<ServerHighlightListBean> highlightList;
    public String url;
}
