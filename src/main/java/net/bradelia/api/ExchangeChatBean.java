/*
 * Holds the alert returned for an exchange button: optional text that selects the newer layout,
 * and its buttons.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.api.bean.ExchangeBtnBean;

//  点击按钮请求返回一些信息
public class ExchangeChatBean extends BaseServerBean {
    private static final long serialVersionUID = 1L;

    // 如果返回提示文字，就是用新样式，否则走旧样式
    public String content;
    public List<ExchangeBtnBean> buttons;

}
