/*
 * Holds a status code and the alert bean shown for an exchange attempt.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

//  点击按钮请求返回一些信息
public class ExchangeChatRespone extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public int status;
    public ExchangeChatBean alert;// 提示信息


}
