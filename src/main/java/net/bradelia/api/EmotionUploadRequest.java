/*
 * Describes a POST request, built on the upload base class, that registers a sticker by its full
 * image URL, thumbnail URL and file name, and returns a ServerAddEmotionResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BossUploadApiRequest;

/**
 * 上传表情
 */
public class EmotionUploadRequest extends BossUploadApiRequest<ServerAddEmotionResponse> {

    /**
     * 表情的完整的url
     */
    @Expose
    public String imageUrl;

    /**
     * 表情的缩略图地址
     */
    @Expose
    public String tinyImageUrl;

    @Expose
    public String fileName;

    public EmotionUploadRequest(HttpCallback<ServerAddEmotionResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        return ApiUrls.stickerAddApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
