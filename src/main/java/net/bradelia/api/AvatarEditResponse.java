/*
 * Adds no fields, so callers get only what HttpResponse itself carries.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class AvatarEditResponse extends HttpResponse {

}
