/*
 * Reply to the keyword add request, with its result as a boolean.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossF1FilterKeywordAddResponse extends HttpResponse {
    public boolean data;
}
