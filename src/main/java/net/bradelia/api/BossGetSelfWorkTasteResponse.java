package net.bradelia.api;

import net.bradelia.api.GetBrandInfoResponse.BrandWorkTasteVO;
import net.bradelia.base.HttpResponse;

/**
 * HttpResponse wrapping one BrandWorkTasteVO, the nested type from GetBrandInfoResponse, as
 * workTaste.
 */
public class BossGetSelfWorkTasteResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public BrandWorkTasteVO workTaste;
}
