/*
 * A gray flag plus a list of Long position ids.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetDirectCallFilterResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean gray;
    public List<Long> positionList;
}
