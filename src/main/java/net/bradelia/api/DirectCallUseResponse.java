package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 牛人确定使用模拟投递返回
 */
public class DirectCallUseResponse extends HttpResponse {
    /**
     * 虚拟电话
     */
    public String telX;
}
