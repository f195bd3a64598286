/*
 * Keyword reply holding a list of ServerF1FilterKeywordBean items, a title and an int
 * keywordSource.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerF1FilterKeywordBean;
import net.bradelia.base.HttpResponse;

public class GetBossF1FilterKeywordResponse extends HttpResponse {

    public List<ServerF1FilterKeywordBean> data;
    public int keywordSource;
    public String title;
}
