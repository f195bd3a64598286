/*
 * Describes one job trait module: title, content, show content, module name, an optional button,
 * and a supplied int that hasSuppliedInfo reads.
 */
package net.bradelia.api.bean;

public class ServerJobTraitBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public ServerButtonBean button;
    public String content;
    public String moduleName;
    public String showContent;
    public int supplied;
    public String title;

    // Only supplied == 1 counts as filled in.
    public boolean hasSuppliedInfo() {
        return supplied == 1;
    }
}
