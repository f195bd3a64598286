/*
 * Result type for SaveResumeRequest; it adds no fields beyond HttpResponse.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class SaveResumeResponse extends HttpResponse {
}
