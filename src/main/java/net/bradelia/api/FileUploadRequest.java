/*
 * Describes a POST upload of a file to a URL given by the caller, through the upload base class.
 * It sends the file type and name plus string flags for original-image return, edit type, source
 * and multipart handling, and parses the reply into a FileUploadResponse.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import java.io.File;

import net.bradelia.base.BossUploadApiRequest;

public class FileUploadRequest extends BossUploadApiRequest<FileUploadResponse> {
    /**
     * 文件类型
     */
    @Expose
    public int fileType;

    @Expose
    public File file;

    @Expose
    public String fileName;

    /**
     * 是否需要返回原图地址，值为true则返回，放入此参数是为了识别是否在做图片上传，图片在保存聊天记录时需要原图地址
     */
    @Expose
    public String pri;
    /**
     * 编辑类型
     */
    @Expose
    public String editType;
    /**
     * 区分媒体类型，目前包含在线简历，富消息
     */
    @Expose
    public String source;
    /**
     * 媒体图文混排标识，当上传类型为图片时传此字段，值为true，这样在生成缩略图时会根据最大规格做缩略处理并保留图片扩展名
     */
    @Expose
    public String multipartType;


    public String url;

    public FileUploadRequest(HttpCallback<FileUploadResponse> callback, String url) {
        super(callback);
        this.url = url;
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
