/*
 * Holds only imgUrl, which is null when the payload lacks it.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 获取图形验证码
 */
public class GetImageCodeResponse extends HttpResponse {
    public String imgUrl;
}
