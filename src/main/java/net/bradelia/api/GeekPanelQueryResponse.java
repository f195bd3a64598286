/*
 * Reply to the panel query: a list of cards, each with a title, content, its panelType and a list
 * of buttons. Each button carries text, a url and an action type. Nested static classes keep the
 * card and button shapes together with the response.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

/**
 * 描述:C端浮层查询结果
 */
public class GeekPanelQueryResponse extends HttpResponse {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible for as long as the field layout
     * stays the same.
     */
    private static final long serialVersionUID = -94270318826745729L;
    public List<Card> cardList;

    public static class Card extends BaseServerBean {
        private static final long serialVersionUID = -2468501254547677420L;
        public String title;
        public String content;
        public String panelType;
        public List<Button> buttonList;

        public static class Button extends BaseServerBean {
            private static final long serialVersionUID = -7896345385959903615L;
            public String text;
            public String url;
            public int actionType;//1：结束页“更多”按钮（不可以关闭浮层）2：V图片链接，PS：约定不可关闭浮层；3 WEB标签过渡页，不可关闭浮层；
        }
    }
}
