/*
 * Response with an exist flag and a ServerScreenMemory object under screenMemory.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerScreenMemory;
import net.bradelia.base.HttpResponse;

public class BossVIPFilterMemoryResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean exist;
    public ServerScreenMemory screenMemory;
}
