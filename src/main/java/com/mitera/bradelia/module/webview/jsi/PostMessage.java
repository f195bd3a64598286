/*
 * Plain holder for one page message whose public fields are set from outside: name picks the
 * action, and that action reads its own group from the shared Params.
 */
package com.mitera.bradelia.module.webview.jsi;

import java.io.Serializable;
import java.util.Map;

/**
 * 网页通过 postMessage 发来的 JSON 消息：name 选择处理动作，params 是动作参数，bgaction 是埋点参数
 */
public class PostMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public Params params;
    public Map<String, String> bgaction;

    /**
     * One flat parameter set serves every action, so each action reads only its own group and the
     * other fields keep their defaults of 0, 0.0 or null. Being static, it serializes without an
     * enclosing PostMessage.
     */
    public static class Params implements Serializable {
        private static final long serialVersionUID = 1L;

        // setWKCookie
        public String name;
        public String value;

        // 图片：0 url，1 base64
        public int dataType;
        public String url;
        public String data;

        // 分享
        public int shareType;
        public String wxShareTitle;
        public String wxShareDesc;
        public String smsShareTitle;
        public String shareUrl;
        public String imgUrl;

        // 上传图片
        public int pri;
        public String source;
        public int type;
        public float cropscale;
        public int supportvideo;
        public int minwidth;
        public int minheight;
        public int maximum;

        /**
         * Returns the shareType field unchanged; the field itself is also public.
         */
        public int getShareType() {
            return shareType;
        }
    }
}
