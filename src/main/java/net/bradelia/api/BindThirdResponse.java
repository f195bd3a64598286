/*
 * Reply to a binding call, with two booleans plus openId and wxNickname strings.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * @Description 三方账号绑定
 */
public class BindThirdResponse extends HttpResponse {

    /**
     * A fixed value lets Java serialization read instances written before fields changed.
     */
    private static final long serialVersionUID = 2817079943748897458L;

    /*** 绑定微信成功了么 */
    public boolean bindOk;

    /*** 是否绑定了微信 */
    public boolean bindWeiXin;

    public String openId;

    public String wxNickname;

}
