/*
 * One emotion item: itemId, name, a labels string, and the tinyUrl and origUrl strings.
 */
package net.bradelia.api.bean;

public class ServerEmotionItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public long itemId;
    public String labels;
    public String name;
    public String origUrl;
    public String tinyUrl;
}
