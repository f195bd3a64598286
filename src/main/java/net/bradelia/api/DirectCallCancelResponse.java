package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 模拟投递相关-牛人取消他的模拟投递
 */
public class DirectCallCancelResponse extends HttpResponse {


}
