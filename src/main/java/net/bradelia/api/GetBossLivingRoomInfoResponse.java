/*
 * Text and a link for one display block: a title, a desc, button text and a click URL.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GetBossLivingRoomInfoResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String clickUrl;
    public String buttonText;
    public String desc;
    public String title;
}
