/*
 * Edit check result: a canEdit flag, read through canEdit(), plus a confirm text.
 */
package net.bradelia.api.bean;

public class ServerCheckUserInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public boolean canEdit;
    public String confirmText;

    public boolean canEdit() {
        return canEdit;
    }
}
