/*
 * Reply to the brand welfare update, carrying one string field, bigBrand.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

public class BossUpdateBrandWelfareResponse extends HttpResponse {

    public String bigBrand;

}
