/*
 * Holds two strings, remind and promise, with no logic.
 */
package net.bradelia.api.bean;

public class ServerJobAuditInfoBean extends BaseServerBean {
    public String remind;
    public String promise;
}
