/*
 * Holds a list of popup buttons, each carrying only a btnUrl string. The nested PopupBtnListBean
 * is static, so it is built without an outer instance.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerResumeDeliveryBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public List<PopupBtnListBean> popupBtnList;

    public static class PopupBtnListBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public String btnUrl;
    }
}
