/*
 * Data holder pairing a label string with an integer count, both public fields.
 */
package net.bradelia.api.bean;

public class LabelBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;
    public String label;
    public int count;
}
