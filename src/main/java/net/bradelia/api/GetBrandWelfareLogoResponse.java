/*
 * Holds the welfare logo reply as a list of strings, null if absent.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.base.HttpResponse;

/**
 * 获取需要展示公司版福利图标的列表<br>
 */

public class GetBrandWelfareLogoResponse extends HttpResponse {

    public List<String> logoList;

}
