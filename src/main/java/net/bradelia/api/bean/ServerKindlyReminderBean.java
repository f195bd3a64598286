/*
 * Adds no fields to BaseServerBean beyond its own serialVersionUID constant.
 */
package net.bradelia.api.bean;

public class ServerKindlyReminderBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
