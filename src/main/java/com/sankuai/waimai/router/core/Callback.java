package com.sankuai.waimai.router.core;

/**
 * Outcome of a request at one handler: onNext when the handler does not take it, onComplete with
 * a result code (Request.CODE_*) when it does.
 */
public interface Callback {

    void onNext();

    void onComplete(int resultCode);
}
