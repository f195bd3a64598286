/*
 * Holds one template question with a draft string, an int type and a selected flag.
 */
package net.bradelia.api.bean;

public class VideoTemplateQuestionBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String draft;
    public String question;
    public boolean selected;
    public int type;
}
