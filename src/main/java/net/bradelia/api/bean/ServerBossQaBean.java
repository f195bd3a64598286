/*
 * Question title paired with its answer text.
 */
package net.bradelia.api.bean;

public class ServerBossQaBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String answer;
    public String questionTitle;
}
