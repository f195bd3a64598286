/*
 * Holds dialog content: a title, body text, a button label and a list of highlight beans.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerOpenJobContentDialog extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String buttonText;
    public List<ServerHighlightListBean> highlightList;
    public String text;
    public String title;
}
