/*
 * Holds dialog text: a title, a description, a button label and a URL.
 */
package net.bradelia.api.bean;

public class ServerVirtualCallDialogBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String buttonText;
    public String desc;
    public String title;
    public String url;
}
