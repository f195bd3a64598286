package com.mitera.bradelia.live.net.response;

/**
 * 直播接口的空结果（code=0 即成功）
 */
public class EmptyResponse extends net.bradelia.api.EmptyResponse {
}
