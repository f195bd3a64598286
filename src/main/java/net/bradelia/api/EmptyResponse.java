package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * 使用该模型解析的时候, 如果成功返回code=0, 就表示成功, 否则就是失败
 */
public class EmptyResponse extends HttpResponse {

}
