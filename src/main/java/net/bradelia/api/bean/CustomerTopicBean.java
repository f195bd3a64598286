/*
 * Bean with no fields beyond what BaseServerBean provides.
 */
package net.bradelia.api.bean;

public class CustomerTopicBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
