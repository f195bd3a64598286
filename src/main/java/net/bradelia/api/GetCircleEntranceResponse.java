/*
 * Entry data made of a logo string, an openStatus boolean and a description.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetCircleEntranceResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String enterLogo;
    public boolean openStatus;
    public String desc;
}
