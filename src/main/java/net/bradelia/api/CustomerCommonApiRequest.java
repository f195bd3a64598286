/*
 * Generic POST request whose URL, and optionally a string parameter map, come from the caller
 * instead of being fixed per class. T names the response type the callback expects.
 */
package net.bradelia.api;

import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import java.util.Map;

import net.bradelia.base.BaseApiRequest;

public class CustomerCommonApiRequest<T> extends BaseApiRequest<T> {
    /**
     * Package-private, unlike the public exposed fields of the other requests; getUrl returns it
     * unchanged.
     */
    String url;
    Map<String,String> params;

    public CustomerCommonApiRequest(String url){
        super();
        this.url = url;
    }
    public CustomerCommonApiRequest(HttpCallback<T> callback, String url){
        super(callback);
        this.url = url;
    }
    /**
     * Only the two map constructors pass params on, adding its entries to the inherited extra_map
     * with putAll. The URL-only constructors leave params null and add nothing.
     */
    public CustomerCommonApiRequest(String url, Map<String,String> params){
        super();
        this.url = url;
        this.params = params;
        extra_map.putAll(this.params);
    }
    public CustomerCommonApiRequest(String url, Map<String,String> params, HttpCallback<T> callback){
        super(callback);
        this.url = url;
        this.params = params;
        extra_map.putAll(this.params);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
