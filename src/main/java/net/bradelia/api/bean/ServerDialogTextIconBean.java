/*
 * Bean with no fields beyond what BaseServerBean provides.
 */
package net.bradelia.api.bean;

public class ServerDialogTextIconBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
