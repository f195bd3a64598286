/*
 * Response to the company check, with no fields beyond those HttpResponse defines.
 */
package com.mitera.bradelia.module.hunter2b.net.response;


import net.bradelia.base.HttpResponse;

public class H2BGetComCheckResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;
}
