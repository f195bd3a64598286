/*
 * Response type with nothing beyond what HttpResponse already declares.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class GroupAdminTransferResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
