/*
 * The values RequestBuilder subclasses return; RequestFactory treats anything but POST as GET.
 */
package com.lordera.http.config;

/**
 * 请求方式
 */
public enum RequestMethod {
    GET, POST
}
