/*
 * Response with a validity flag, a list of content strings, start and end indexes, and replacement
 * text.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class PositionDescAssociateResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean positionValid;
    public List<String> contentList;
    public int startIndex;
    public int endIndex;
    public String replaceText;
}
