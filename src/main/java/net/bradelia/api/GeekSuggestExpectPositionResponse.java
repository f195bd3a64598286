/*
 * Decoded expectation suggestions: two headings, an int dataSource, and the suggestExpect list of
 * ServerExpectBean.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.geek.ServerExpectBean;
import net.bradelia.base.HttpResponse;

public class GeekSuggestExpectPositionResponse extends HttpResponse {
    private static final long serialVersionUID = 7793479327346783525L;

    // 一级标题
    public String lv1Title;
    // 二级标题
    public String lv2Title;
    /**
     * A reply without this key leaves it at 0, as the mock's JSON does.
     */
    public int dataSource;
    // 服务器端返回推荐期望列表
    public List<ServerExpectBean> suggestExpect;
}
