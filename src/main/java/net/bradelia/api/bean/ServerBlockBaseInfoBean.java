/*
 * Block info: an int blockType plus a ServerDialogBean dialog.
 */
package net.bradelia.api.bean;

public class ServerBlockBaseInfoBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int blockType;
    public ServerDialogBean dialog;
}
