/*
 * Answers the course visibility check from the cached user config held by CommonConfigManager.
 */
package com.mitera.bradelia.config.custom;

import com.mitera.bradelia.get.export.GetGrayService;

import net.bradelia.api.CommonUserConfigResponse;

/**
 * 课程灰度取自服务器下发的用户通用配置 momentGrayConfig.isCourseGrayUser，没有配置时不展示。
 */
public class GetGrayServiceImpl implements GetGrayService {

    @Override
    public boolean isCourseShow() {
        CommonUserConfigResponse.MomentGrayConfig gray = CommonConfigManager.getInstance().getMomentGrayConfig();
        // A missing config and a false flag both hide the course.
        return gray != null && gray.isCourseGrayUser;
    }
}
