/*
 * Bean with no fields; it only inherits Serializable.
 */
package net.bradelia.api.bean;

public class ServerGeekModifyWorkYearDialog extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
