/*
 * Bean with no fields of its own beyond what BaseServerBean provides.
 */
package net.bradelia.api.bean;

public class BluePositionItemBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
