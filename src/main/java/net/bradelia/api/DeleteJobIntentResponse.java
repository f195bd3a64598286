/*
 * Response with two strings, shareUrl and shareText.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class DeleteJobIntentResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String shareUrl;
    public String shareText;
}
