/*
 * Describes a POST request that publishes a feed post, choosing the endpoint on each call from the
 * user's role. It sends the media type, text, media URLs, link icon and title, topic, cover and a
 * source code, all as strings. It returns an EmptyResponse, whose code alone signals success.
 */
package net.bradelia.api;

import com.google.gson.annotations.Expose;
import com.mitera.bradelia.config.ApiUrls;
import com.mitera.bradelia.data.user.UserManager;
import com.lordera.http.callback.HttpCallback;
import com.lordera.http.config.RequestMethod;

import net.bradelia.base.BaseApiRequest;

/**
 * 发布信息流（动态）
 */
public class FeedPublishRequest extends BaseApiRequest<EmptyResponse> {

    /**
     * 1：图片
     * 2：视频
     * 3：文字（旧版）
     */
    @Expose
    public String mediaType;

    /**
     * 内容描述
     * <p>
     * 发帖时内容，当发布文字时，该内容显示在主页面；当发布媒体时，该内容可为空。内容不能超过500
     */
    @Expose
    public String feedDesc;

    /**
     * Thumbnail media, separate from the full media list below.
     */
    @Expose
    public String tinyMedia;

    /**
     * 图片/视频路径(最多9张)，多张有英文逗号分隔
     * 例如：url，多个有英文逗号分隔
     * <p>
     * 发帖时选择的图片/视频(最多9张)，多张使用英文逗号分隔（在线简历和语音简历除外）
     * ⚠️在线简历和语音简历,原混排母帖修改为Html链接，传参时在media传递该url链接
     */
    @Expose
    public String media;

    @Expose
    public String linkIcon;

    @Expose
    public String linkTitle;

    @Expose
    public String topicName;

    /**
     * 发帖点击类型
     * 0：Boss端图文发帖
     * 1：Boss端引导发帖
     * 2：Geek端图文发帖
     * 3：Geek端引导发帖
     * 4：Geek端语音棒
     * 5：Geek端在线简历
     */
    @Expose
    public String source;

    @Expose
    public String coverUrl;

    public FeedPublishRequest(HttpCallback<EmptyResponse> callback) {
        super(callback);
    }

    @Override
    public String getUrl() {
        // The role is read on each call, so boss and geek posts reach different publish endpoints
        // from the same class.
        return UserManager.isBoss() ? ApiUrls.bossFeedPublishApi : ApiUrls.geekFeedPublishApi;
    }

    @Override
    public RequestMethod getMethod() {
        return RequestMethod.POST;
    }
}
