/*
 * Reply to the verification code call, carrying an imgUrl string and a ServerImageCodeBean.
 */
package net.bradelia.api;

import net.bradelia.api.bean.ServerImageCodeBean;
import net.bradelia.base.HttpResponse;

public class GetVerifyCodeResponse extends HttpResponse {
	public String imgUrl;
	public ServerImageCodeBean data;
}
