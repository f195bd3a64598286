/*
 * GET request to ApiUrls.guessYourLikesApi with no parameters. Its callback is typed to
 * F2GuessYourLikesResponse.
 */
package net.bradelia.api;

import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

public class ZpGuessYourLikesRequest extends BaseApiRequest<F2GuessYourLikesResponse> {
    public ZpGuessYourLikesRequest(HttpCallback<F2GuessYourLikesResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.guessYourLikesApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }
}
