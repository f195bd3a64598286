/*
 * A ResponseBody over a source the caller supplies, taking its content type and length from the
 * given headers.
 */
package com.lordera.http;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;

public class RawResponseBody extends ResponseBody {

  private final Headers headers;
  private final BufferedSource bodySource;

  public RawResponseBody(Headers headers, BufferedSource source) {
    this.headers = headers;
    this.bodySource = source;
  }

  @Override public MediaType contentType() {
    // A missing Content-Type header yields a null media type rather than a default.
    String contentType = headers.get("Content-Type");
    return contentType != null ? MediaType.parse(contentType) : null;
  }

  @Override public long contentLength() {
    // Length comes from the Content-Length header through OkHttp's helper, which reports -1 when
    // the length is unknown.
    return HttpHeaders.contentLength(headers);
  }

  @Override public BufferedSource source() {
    return bodySource;
  }
}
