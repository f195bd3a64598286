/*
 * Describes one file download: the source URL, the target directory and file name, and the
 * listener, with a factory for the DownloadCallback that saves the body. It does not extend
 * BaseRequest, so it has its own pipeline lookup and its own params building. getParams returns an
 * empty set unless a subclass overrides shouldAddParams to return true. isValid reports whether
 * the three strings are all non-empty.
 */
package com.lordera.http.client;

import android.text.TextUtils;

import com.lordera.http.callback.DownloadListener2;
import com.lordera.http.callback.download.DownloadCallback;
import com.lordera.http.config.HttpConfig;
import com.lordera.http.config.RequestHeaders;
import com.lordera.http.config.RequestParams;
import com.lordera.http.pipeline.RequestParamsPipeline;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Callback;

public class DownloadRequest
{
    /**
     * Public, with no setter here; getTag returns it as it is.
     */
    public Object tag;

    String url;

    String directory;

    String fileName;

    DownloadListener2 callback;

    public DownloadRequest(String url, String directory, String fileName, DownloadListener2 callback)
    {
        this.url = url;

        this.directory = directory;

        this.fileName = fileName;

        this.callback = callback;
    }

    public Object getTag()
    {
        return this.tag;
    }

    public String getUrl()
    {
        return this.url;
    }

    /**
     * Return a callback that handles OkHttp response.
     */
    public Callback createCallback()
    {
        // Each call builds a new DownloadCallback with its own progress state, passing the
        // listener along even when it is null.
        return new DownloadCallback(url, directory, fileName, callback);
    }

    /**
     * Return custom headers as kv pairs.
     */
    public RequestHeaders getHeaders()
    {
        return null;
    }

    private RequestParamsPipeline getPipeline()
    {
        RequestParamsPipeline pipeline = HttpConfig.getInstance().pipeline;

        if (pipeline == null)
        {
            throw new NullPointerException("You have to configure the RequestParamsPipeline in your HttpConfig.");
        }

        return pipeline;
    }

    /**
     * if need params ,return true
     */
    public boolean shouldAddParams()
    {
        return false;
    }

    /**
     * Return params as kv pairs.
     */
    public RequestParams getParams()
    {
        // The pipeline is fetched before the shouldAddParams check, so a missing pipeline throws
        // even when empty params would be returned.
        RequestParamsPipeline pipeline = getPipeline();

        RequestParams params = new RequestParams();

        if (!shouldAddParams())
        {
            return params;
        }

        // Only fields declared by the concrete class are read; File values stay files and other
        // non-null values become strings.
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

        // Only this path runs the pipeline; the empty params above are returned unprocessed.
        return pipeline.apply(getPipeline().buildUrl(getUrl()), params);
    }

    public DownloadListener2 getCallback()
    {
        return this.callback;
    }

    public boolean isValid()
    {
        // TextUtils.isEmpty counts both null and "" as empty, and the listener is not checked.
        return !TextUtils.isEmpty(url) && 
                !TextUtils.isEmpty(directory) && 
                !TextUtils.isEmpty(fileName);
    }

}
