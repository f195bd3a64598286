/*
 * Empty bean that declares nothing except its serialVersionUID.
 */
package net.bradelia.api.bean;

public class ServerBlueAdvantageConfigBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
