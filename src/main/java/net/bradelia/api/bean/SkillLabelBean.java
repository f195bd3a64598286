/*
 * Holds a skill label's text, link and questionLibId.
 */
package net.bradelia.api.bean;

public class SkillLabelBean extends BaseServerBean {
    private static final long serialVersionUID = -8535313063074401033L;
    public int questionLibId;
    public String text;
    public String url;
}
