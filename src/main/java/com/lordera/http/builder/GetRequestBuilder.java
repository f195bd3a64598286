/*
 * Request builder that yields GET, so RequestFactory appends the parameters to the URL.
 */
package com.lordera.http.builder;

import com.lordera.http.config.RequestMethod;

public class GetRequestBuilder extends RequestBuilder {

    @Override
    protected RequestMethod method() {
        return RequestMethod.GET;
    }
}
