package net.bradelia.api;

import com.google.gson.a.c;

import net.bradelia.base.HttpResponse;

public class ResultResponse extends HttpResponse {

    /**
     * Read from zpData, with result as the alternate name.
     */
    @c(a = "zpData", b = "result")
    public boolean result;
}
