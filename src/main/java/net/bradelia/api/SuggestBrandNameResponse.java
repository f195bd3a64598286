/*
 * Response extending HttpResponse with a list of brand name strings.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class SuggestBrandNameResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<String> brandNameList;
}
