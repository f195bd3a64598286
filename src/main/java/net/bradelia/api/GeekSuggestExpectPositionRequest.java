/*
 * Declares a GET to ApiUrls.expectPositionSuggestApi with no parameters of its own, typed to
 * GeekSuggestExpectPositionResponse. It also adds a static mock() that builds a filled response
 * from a fixed JSON string without any network call. The mock is decoded by Gson into the same
 * response class, so its keys must match that class's field names to land anywhere.
 */
package net.bradelia.api;

import com.google.gson.Gson;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 获取候选人期望职位建议列表
 */
public class GeekSuggestExpectPositionRequest extends BaseApiRequest<GeekSuggestExpectPositionResponse> {

    public GeekSuggestExpectPositionRequest(HttpCallback<GeekSuggestExpectPositionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.expectPositionSuggestApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /**
     * Returns a new response on each call. The JSON holds lv1Title, lv2Title and a suggestExpect
     * array of three entries that differ only in userId (123455, 123456, 123457). Each entry has
     * position and location codes, salary bounds 15 and 18 with salaryDesc 15-18K, and two
     * industry entries. No dataSource key appears, so that int stays 0.
     */
    public static GeekSuggestExpectPositionResponse mock() {
        String res = "{\n" +
                "    \"lv1Title\": \"根据行为偏好为您推荐\",\n" +
                "    \"lv2Title\": \"添加获取更多“被沟通”\",\n" +
                "    \"suggestExpect\": [\n" +
                "      {\n" +
                "        \"userId\": 123455,\n" +
                "        \"position\": 100101,\n" +
                "        \"positionName\": \"Java\",\n" +
                "        \"location\": 100100101,\n" +
                "        \"locationName\": \"北京\",\n" +
                "        \"lowSalary\": 15,\n" +
                "        \"highSalary\": 18,\n" +
                "        \"salaryDesc\": \"15-18K\",\n" +
                "        \"industryList\": [\n" +
                "          {\n" +
                "            \"code\": 123,\n" +
                "            \"name\": \"人力资源\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"code\": 234,\n" +
                "            \"name\": \"游戏\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"userId\": 123456,\n" +
                "        \"position\": 100101,\n" +
                "        \"positionName\": \"Java\",\n" +
                "        \"location\": 100100101,\n" +
                "        \"locationName\": \"北京\",\n" +
                "        \"lowSalary\": 15,\n" +
                "        \"highSalary\": 18,\n" +
                "        \"salaryDesc\": \"15-18K\",\n" +
                "        \"industryList\": [\n" +
                "          {\n" +
                "            \"code\": 123,\n" +
                "            \"name\": \"人力资源\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"code\": 234,\n" +
                "            \"name\": \"游戏\"\n" +
                "          }\n" +
                "        ]\n" +
                "      },\n" +
                "      {\n" +
                "        \"userId\": 123457,\n" +
                "        \"position\": 100101,\n" +
                "        \"positionName\": \"Java\",\n" +
                "        \"location\": 100100101,\n" +
                "        \"locationName\": \"北京\",\n" +
                "        \"lowSalary\": 15,\n" +
                "        \"highSalary\": 18,\n" +
                "        \"salaryDesc\": \"15-18K\",\n" +
                "        \"industryList\": [\n" +
                "          {\n" +
                "            \"code\": 123,\n" +
                "            \"name\": \"人力资源\"\n" +
                "          },\n" +
                "          {\n" +
                "            \"code\": 234,\n" +
                "            \"name\": \"游戏\"\n" +
                "          }\n" +
                "        ]\n" +
                "      }\n" +
                "    ]\n" +
                "  }";
        // A fresh default Gson instance maps keys to fields by name. Each suggestExpect object
        // becomes a ServerExpectBean in the list field, and keys with no matching field are
        // skipped.
        return new Gson().fromJson(res, GeekSuggestExpectPositionResponse.class);
    }
}
