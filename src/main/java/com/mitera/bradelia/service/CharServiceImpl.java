package com.mitera.bradelia.service;

import com.mitera.bradelia.module.service.export.CharService;

/**
 * char_service 的实现，由 CharServiceInit 注册。
 */
public class CharServiceImpl implements CharService {
}
