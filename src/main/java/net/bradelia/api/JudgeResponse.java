/*
 * Reply to JudgeRequest carrying only the newUser flag, false when unset.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 *  用户手机号是否已注册判断响应
 */

public class JudgeResponse extends HttpResponse {
    public boolean newUser;
}
