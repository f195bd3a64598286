/*
 * Builds OkHttp responses in memory, parses them with the API callback's own parseResponse, and
 * hands the parsed results to BaseDataLoader's result handlers without any network. The caches are
 * then read to prove what was stored. A repeated position version checks that the second result is
 * refused and the cached list is kept.
 */
package com.selrara.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.selrara.cache.CityCache;
import com.selrara.cache.IndustryConfigCache;
import com.selrara.cache.PositionCache;
import com.selrara.network.response.GetCityPositionResponse;
import com.selrara.network.response.GetConfigResponse;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Server replies for cities, industries and positions go through the response parsing of the
 * API callbacks into the loader's store (as BasicDataLoader's handleInChildThread hands them on),
 * and are then served from the caches.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseDataLoaderTest {

    /**
     * Abstract and used through empty anonymous subclasses such as new Reply<GetConfigResponse>()
     * {}, so the type argument is kept in the class for parsing.
     */
    abstract static class Reply<T extends HttpResponse> extends ApiRequestCallback<T> {
        /**
         * Wraps the body in a 200 OK HTTP/1.1 JSON response; the URL only satisfies the request
         * builder and is never contacted.
         */
        RequestExtras<T> parse(String body) throws Exception {
            return parseResponse(new Response.Builder()
                    .request(new Request.Builder().url("https://127.0.0.1/api/zpCommon/config").build())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
        }

        /**
         * The callbacks stay empty because the test uses parse results directly and never runs a
         * request.
         */
        @Override
        public void onSuccess(RequestExtras<T> result) {
        }

        @Override
        public void onFailed(HttpError error) {
        }

        @Override
        public void onComplete() {
        }
    }

    @Test
    public void storesCitiesPositionsIndustriesFromServerAndServesThemFromCache() throws Exception {
        // Its stored data is read back through the cache singletons below, not through the loader.
        BaseDataLoader store = new BaseDataLoader(RuntimeEnvironment.getApplication());

        // One province, code 101010000, with one city, 101010100, plus one industry with one
        // child, all at dataVersion 2.0.
        RequestExtras<GetConfigResponse> config = new Reply<GetConfigResponse>() {
        }.parse("{\"code\":0,\"message\":\"\",\"zpData\":{\"dataVersion\":2.0,"
                + "\"city\":[{\"code\":101010000,\"name\":\"北京\",\"firstChar\":\"b\",\"subLevelModelList\":"
                + "[{\"code\":101010100,\"name\":\"北京\",\"firstChar\":\"b\"}]}],"
                + "\"industryConfig2\":[{\"code\":100000,\"name\":\"互联网\",\"subLevelModelList\":"
                + "[{\"code\":100001,\"name\":\"电子商务\"}]}]}}");
        // true means the loader took and saved the reply, in contrast with the false on the repeat
        // below.
        assertTrue(store.onConfigResult(config));

        RequestExtras<GetCityPositionResponse> position = new Reply<GetCityPositionResponse>() {
        }.parse("{\"code\":0,\"message\":\"\",\"zpData\":{\"positionVersion\":3.0,"
                + "\"position\":[{\"code\":100000,\"name\":\"技术\",\"subLevelModelList\":"
                + "[{\"code\":100101,\"name\":\"Java\"}]}]}}");
        // positionVersion 3.0 is recorded by this first call, and the repeat below is compared
        // against it.
        assertTrue(store.onCityPositionResult(position));

        List<LevelBean> cities = CityCache.getInstance().getCities();
        assertEquals("北京", cities.get(0).name);
        assertEquals(101010100L, cities.get(0).subLevelModeList.get(0).code);
        // Cities of a province are looked up by the province code: 101010000 gives back its child
        // 101010100.
        assertEquals(101010100L, CityCache.getInstance().getCitiesOfProvince(101010000L).get(0).code);
        List<LevelBean> industries = IndustryConfigCache.init().loadCache();
        assertEquals("电子商务", industries.get(0).subLevelModeList.get(0).name);
        List<LevelBean> positions = PositionCache.init().loadCache();
        assertEquals("Java", positions.get(0).subLevelModeList.get(0).name);

        // the same version again is already recorded: nothing is saved, the cache stays
        assertFalse(store.onCityPositionResult(position));
        assertEquals("Java", PositionCache.init().loadCache().get(0).subLevelModeList.get(0).name);
    }
}
