/*
 * Holds the transfer outcome as an int transferStatus and a customerName string.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class TransferStaffServiceResponse extends HttpResponse {
    public int transferStatus;
    public String customerName;
}
