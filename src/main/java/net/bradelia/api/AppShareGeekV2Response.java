/*
 * Reply to the share call, carrying one encryptShareId string beyond HttpResponse's own fields.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class AppShareGeekV2Response extends HttpResponse{
    public String encryptShareId;
}
