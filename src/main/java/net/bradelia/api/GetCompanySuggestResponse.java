/*
 * Holds the company suggestion reply as a list of ServerCompanySuggestBean entries.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerCompanySuggestBean;
import net.bradelia.base.HttpResponse;

public class GetCompanySuggestResponse extends HttpResponse {
    public List<ServerCompanySuggestBean> companyList;
}
