/*
 * Combines several child requests into one batch. Each @Expose field of the concrete subclass
 * holds a child BaseRequest, and each child is flattened into a method=...&key=value string. The
 * strings are JSON-quoted and joined into a JSON-style array. That array goes under the key from
 * getBatchRequestKey, or under batch_method_feed when that key is empty. The pipeline then applies
 * its own processing using this request's URL. Cancelling looks only for this request's tag on the
 * default client, so the children's own tags are not searched.
 */
package com.lordera.http.client;

import android.text.TextUtils;

import com.lordera.http.HttpClientHolder;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestParams;
import com.lordera.http.pipeline.RequestParamsPipeline;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 *  批量请求基类
 */
public abstract class BatchRequest<T> extends BaseRequest<T>
{

    public BatchRequest()
    {

    }

    public BatchRequest(HttpCallback<T> callback)
    {
        super(callback);
    }
    
    /**
     * 取消当前请求
     */
    @Override
    public void cancelRequest()
    {
        cancel(HttpClientHolder.getInstance().getDefaultClient());
    }


    /**
     * 获取params
     * @return params
     */
    public RequestParams getBatchParams()
    {
        RequestParamsPipeline pipeline = getPipeline();

        RequestParams params = new RequestParams();

        Field[] fields = this.getClass().getDeclaredFields();

        int filedLength =  fields.length;

        // Capacity matches the field count, since each field adds at most one entry.
        List<String> list = new ArrayList<String>(filedLength);
        //取出所有的children请求接口
        for (Field field : fields)
        {
            if(field == null)
            {
                continue;
            }
            com.google.gson.annotations.Expose annotation = field.getAnnotation(com.google.gson.annotations.Expose.class);
            if(annotation == null)
            {
                continue;
            }

            try
            {
                // Every @Expose field must hold a BaseRequest or null; any other type throws
                // ClassCastException, which is not caught and leaves this method.
                BaseRequest childRequest =  (BaseRequest)field.get(this);
                if(childRequest == null)
                {
                    continue;
                }
                String childParams = parseSubRequestParams(childRequest);
                if(!TextUtils.isEmpty(childParams))
                {
                    // Each child string is quoted and escaped as a JSON string, and List.toString
                    // gives ["a", "b"] with ", " separators.
                    list.add(JSONObject.quote(childParams));
                }
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }

        //设置成批量提交参数
        params.put(TextUtils.isEmpty(getBatchRequestKey())? "batch_method_feed" : getBatchRequestKey(), list.toString());

        return pipeline.apply(getRequestUrl(), params);

    }
    
    /**
     * get key of batch name
     */
    public abstract String getBatchRequestKey(); 

    /**
     * Builds method=<name>&field=value&... for one child request. Values are not URL-encoded, and
     * null fields are omitted.
     */
    private String parseSubRequestParams(BaseRequest request)
    {
        // Pieces are appended in this order: method name, @Expose fields of the child's own class,
        // extra_params keys, then extra_map entries. Example: if the pipeline names the URL m and
        // the child has id = 5 and extra_map {v: 2}, the result is method=m&id=5&v=2.
        String url = request.getRequestUrl();

        StringBuilder pStr = new StringBuilder();

        Field[] fields_sub = request.getClass().getDeclaredFields();

        // The method name is derived by the pipeline from the child's full request URL, so
        // building it needs a configured pipeline.
        pStr.append("method=" + getPipeline().getMethodName(url));

        for (Field field : fields_sub)
        {
            com.google.gson.annotations.Expose annotation = field.getAnnotation(com.google.gson.annotations.Expose.class);

            if (annotation == null)
            {
                continue;
            }

            try
            {
                Object value = field.get(request);
                if (value != null)
                {
                    // StringBuilder.append uses the value's toString, so a File appears as its
                    // path.
                    pStr.append("&" + field.getName() + "=").append(value);
                }
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            } catch (Exception e)
            {

            }
        }

        if(request.extra_params != null)
        {
            try
            {
                // As in BaseRequest.getParams, a decode or JSON error is printed and the keys from
                // that point on are dropped.
                String extra = URLDecoder.decode(request.extra_params, "UTF-8");

                JSONObject jsonObject = new JSONObject(extra);

                Iterator iterator = jsonObject.keys();

                if (iterator != null)
                {
                    while (iterator.hasNext())
                    {
                        String key = String.valueOf(iterator.next());

                        String value = jsonObject.optString(key);

                        pStr.append("&" + key + "=" + value);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        try
        {
            if(request.extra_map!= null && request.extra_map.size() > 0)
            {
                Set<Map.Entry<String,String>> set = request.extra_map.entrySet();
                for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext();)
                {
                    Map.Entry<String, String> entry = it.next();
                    // Any failure while appending extra_map entries is ignored, keeping whatever
                    // was appended before it.
                    pStr.append("&" + entry.getKey() + "="  + entry.getValue());
                }
            }
        }
        catch (Exception e)
        {

        }
        return pStr.toString();
    }

}
