/*
 * Builds a POST to ApiUrls.userMarkSaveNoteApi that saves a note and labels for a friend. The
 * caller fills the public @Expose fields, and getUrl and getMethod tell BaseApiRequest where to
 * send it and how.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;
import net.bradelia.base.HttpResponse;

/**
 * @Description 保存备注和标签
 */
public class SaveNoteAndLabelsRequest extends BaseApiRequest<HttpResponse> {
    @Expose
    public String friendId;
    @Expose
    public int friendSource;
    @Expose
    public String securityId;
    @Expose
    public String source;
    @Expose
    public String note;
    @Expose
    public String labels;

    public SaveNoteAndLabelsRequest(HttpCallback<HttpResponse> callback) {
        super(callback);
    }

    /**
     * Lets the request be created without a callback, through BaseApiRequest's no-arg constructor.
     */
    public SaveNoteAndLabelsRequest() {
    }

    @Override
    public String getUrl() {
        return ApiUrls.userMarkSaveNoteApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
