/*
 * Extends HttpResponse with one signature string, left null when the reply omits it.
 */
package com.mitera.bradelia.net.response;

import net.bradelia.base.HttpResponse;

/**
 * 上传授权签名
 */
public class GetUploadSignatureResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public String signature;
}
