/*
 * Holds one moment scene card as parsed from the reply. It carries content and its type, scene and
 * topic ids, guide text, a position index, picture and link URLs, and f1 card data, given both as
 * a plain URL and as a nested F1Img.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetMomentSceneCardResponse extends HttpResponse {

    public String content;
    public int contentType;
    public String sceneExperimentId;
    public String sceneId;
    public String guideText;
    public String topicId;
    public String topicName;
    public int type;
    public int index;
    public String picUrl;
    public String linkUrl;
    public String f1CardContentId;
    public String f1ImgUrl;
    public F1Img f1Img;

    /**
     * F1Img carries an image URL with its width and height as ints.
     */
    public static class F1Img extends BaseServerBean {
        public String url;
        public int width;
        public int height;
    }
}
