/*
 * Holds a start index and an end index with no other data.
 */
package net.bradelia.api.bean;

public class HighlightItem extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int startIndex;
    public int endIndex;

}
