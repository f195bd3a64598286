/*
 * Result type for SceneCardCloseRequest, with nothing added to HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class SceneCardCloseResponse extends HttpResponse {
}
