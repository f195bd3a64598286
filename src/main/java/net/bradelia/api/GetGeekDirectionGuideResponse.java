/*
 * Reply carrying an expect bean, button, type, title and content, plus titleHighlight, a list of
 * start and end index pairs.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.ServerF1guidexpectBean;
import net.bradelia.base.HttpResponse;

public class GetGeekDirectionGuideResponse extends HttpResponse {

    private static final long serialVersionUID = 7408439067907564942L;

    public ServerF1guidexpectBean expect;
    public String button;
    public int type;
    public String title;
    public String content;
    public List<HighlightIndexBean> titleHighlight;

    /**
     * Holds a startIndex and an endIndex, each 0 when Gson finds no value for it.
     */
    public static class HighlightIndexBean {
        public int startIndex;
        public int endIndex;
    }
}
