/*
 * Declares nothing of its own; only what HttpResponse defines is read from the reply.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class UserActiveCloseResponse extends HttpResponse {
}
