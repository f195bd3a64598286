/*
 * Holds a single int switch, read and written directly as a public field.
 */
package net.bradelia.api.bean;

public class RelationConfigBean extends BaseServerBean {

    public int blue_interview_open;
}
