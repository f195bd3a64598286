/*
 * Pairs a title string with an int listIndex position.
 */
package net.bradelia.api.bean;

public class ServerJobSatisfactionBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int listIndex;
    public String title;
}
