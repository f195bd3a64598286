/*
 * Base for API requests. It keeps the response callback, a tag used for cancellation, and extra
 * parameter sources, and turns them into a URL and a parameter set through the
 * RequestParamsPipeline held by the HttpConfig singleton. getParams gathers @Expose fields of the
 * concrete class by reflection, then the decoded extra_params JSON, extra_map and file_list, and
 * hands the result to pipeline.apply. getRawResponseCallback wraps the callback in a
 * ResponseCallback for OkHttp. cancel matches the tag against a client's queued and running calls.
 * The pipeline must be configured before a URL or params are built.
 */
package com.lordera.http.client;

import com.lordera.http.callback.HttpCallback;
import com.lordera.http.callback.download.ResponseCallback;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestMethod;
import com.lordera.http.config.RequestParams;
import com.lordera.http.pipeline.RequestParamsPipeline;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

/**
 * Request client base
 */
public abstract class BaseRequest<T>
{
    /**
     * Compared with equals against each OkHttp request's tag in cancel; while null, cancel does
     * nothing.
     */
    public Object tag;

    protected HttpCallback<T> mCallback;

    /**
     * URL-encoded JSON object text; getParams decodes it and adds each key with its value in
     * string form.
     */
    public String extra_params;

    public Map<String, String> extra_map = new HashMap<>();

    /**
     * Added to params as file1, file2 and so on, in list order.
     */
    public List<File> file_list = new ArrayList<>();

    /**
     * Set when the request object is built, not when it is sent; ResponseCallback passes it to
     * onVerify.
     */
    public long requestTime = System.currentTimeMillis();

    /**
     * Links the callback back to this request so ResponseCallback can reach requestTime; a null
     * callback leaves mCallback null.
     */
    public BaseRequest(HttpCallback<T> callback)
    {
        if (callback != null)
        {
            this.mCallback = callback;

            this.mCallback.request = this;
        }
    }

    public BaseRequest()
    {
    }

    /**
     * Only notifies the callback; nothing here sends the request.
     */
    public void start()
    {
        if (mCallback != null)
        {
            mCallback.onStart();
        }
    }

    /**
     * 设置一个callback
     */
    public void setCallback(HttpCallback<T> callback)
    {
        // Unlike the constructor, this does not set callback.request.
        this.mCallback = callback;
    }

    /**
     * 返回原生的Callback
     */
    public Callback getRawResponseCallback()
    {
        // Sets the callback's URL from the pipeline-built URL, so with a callback present this
        // throws when no pipeline is configured; a null callback is wrapped as it is.
        if (mCallback != null)
        {
            mCallback.setUrl(getRequestUrl());
        }

        return new ResponseCallback<T>(mCallback);
    }

    public abstract RequestMethod getMethod();

    /**
     * 取消当前请求
     */
    protected abstract void cancelRequest();

    protected void cancel(OkHttpClient client)
    {
        if (tag == null)
        {
            return;
        }

        // Queued calls are checked before running ones, and each call whose request tag equals
        // this tag is cancelled.
        for (Call call : client.dispatcher().queuedCalls())
        {
            if (call == null || call.request() == null)
            {
                continue;
            }

            Object cTag = call.request().tag();

            if (tag.equals(cTag))
            {
                call.cancel();
            }
        }

        for (Call call : client.dispatcher().runningCalls())
        {
            if (call == null || call.request() == null)
            {
                continue;
            }

            Object cTag = call.request().tag();

            if (tag.equals(cTag))
            {
                call.cancel();
            }
        }
    }

    public void setTag(Object tag)
    {
        this.tag = tag;
    }

    public Object getTag()
    {
        return this.tag;
    }

    /**
     * 拼接url ，添加公共参数
     */
    public String getRequestUrl()
    {
        return getPipeline().buildUrl(getUrl());
    }

    protected RequestParamsPipeline getPipeline()
    {
        RequestParamsPipeline pipeline = HttpConfig.getInstance().pipeline;

        if (pipeline == null)
        {
            throw new NullPointerException("You have to configure the RequestParamsPipeline in your HttpConfig.");
        }

        return pipeline;
    }

    public RequestParams getParams()
    {
        RequestParamsPipeline pipeline = getPipeline();

        RequestParams params = new RequestParams();

        // Only fields declared by the concrete subclass are read, not inherited ones; a field
        // reflection cannot access throws IllegalAccessException, which is printed and that field
        // skipped.
        Field[] fields = this.getClass().getDeclaredFields();

        for (Field field : fields)
        {
            com.google.gson.annotations.Expose annotation = field.getAnnotation(com.google.gson.annotations.Expose.class);

            if (annotation == null)
            {
                continue;
            }

            try
            {
                // File values stay files; any other non-null value becomes text through
                // String.valueOf, and null fields are left out.
                if (field.get(this) instanceof File)
                {
                    File file = (File)field.get(this);

                    params.put(field.getName(), file);
                }
                else if (field.get(this) != null)
                {
                    String text = String.valueOf(field.get(this));

                    params.put(field.getName(), text);
                }
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
        }

        if (this.extra_params != null)
        {
            try
            {
                // A decode or JSON error is printed and the remaining extra keys are skipped,
                // while keys already added stay; optString gives each value's string form.
                String extra = URLDecoder.decode(this.extra_params, "UTF-8");

                JSONObject jsonObject = new JSONObject(extra);

                Iterator iterator = jsonObject.keys();

                if (iterator != null)
                {
                    while (iterator.hasNext())
                    {
                        String key = String.valueOf(iterator.next());

                        String value = jsonObject.optString(key);

                        params.put(key, value);
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // extra_map entries are put after the fields and the extra_params keys.
        if (this.extra_map != null && this.extra_map.size() > 0)
        {
            for (Map.Entry<String, String> entry : this.extra_map.entrySet())
            {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        if (this.file_list != null && this.file_list.size() > 0)
        {
            for (int i = 0; i < this.file_list.size(); i++)
            {
                // Example: a list of two files gives the keys file1 and file2.
                params.put("file" + (i + 1), this.file_list.get(i));
            }
        }

        // The pipeline receives the full URL along with the gathered params, and its result is
        // what callers get.
        return pipeline.apply(getRequestUrl(), params);
    }

    /**
     * 获取url
     */
    public abstract String getUrl();
    /**
     * 获取header 里面的相关参数
     */
    public RequestHeaders getHeaders()
    {
        // null means no custom headers; subclasses override this to add some.
        return null;
    }

}
