/*
 * One greeting bean, a template list of the same bean type, and a displayCustom flag that defaults
 * to false.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerGreetingWordBean;
import net.bradelia.base.HttpResponse;

public class GetGreetingWordsResponse extends HttpResponse {
    public ServerGreetingWordBean greeting;
    public List<ServerGreetingWordBean> templateList;
    public boolean displayCustom;
}
