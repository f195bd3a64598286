/*
 * Reusable response type for endpoints whose only payload is a success flag, read through
 * isResult.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 基准response，result为true或false，代表操作成功或失败
 */
public class SuccessBooleanResponse extends HttpResponse {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
