/*
 * needGuide arrives as an int rather than a boolean and guideUrl as text, and missing keys leave 0
 * and null.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GeekStudyOverseasAuthenticationResponse extends HttpResponse {
    public int needGuide;
    public String guideUrl;
}
