package com.mitera.bradelia.module.service.export;

/**
 * 路由服务 char_service 的接口（Router 服务 key：char_service）；现有代码未调用其任何方法。
 */
public interface CharService {
}
