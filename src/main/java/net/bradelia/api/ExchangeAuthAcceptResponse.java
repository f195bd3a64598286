/*
 * Holds an optional refusal message and a status code from the accept call.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class ExchangeAuthAcceptResponse extends HttpResponse {
    private static final long serialVersionUID = 3671365999305610547L;

    /**
     * 拒绝原因，有时会返回拒绝原因
     */
    public String errorMsg;

    public int status;
}
