/*
 * Carries the recommended positions as LevelBean entries; null when the payload has none.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.LevelBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetGeekWorkExpRecommendPositionResponse extends HttpResponse {
    public List<LevelBean> recommendPositions;
}
