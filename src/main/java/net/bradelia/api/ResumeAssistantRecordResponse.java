/*
 * Shared reply type for both resume assistant record requests, adding no fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ResumeAssistantRecordResponse extends HttpResponse {
}
