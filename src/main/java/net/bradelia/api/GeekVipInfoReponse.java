/*
 * Reply wrapping one nested GeekVipInfo, a BaseServerBean subclass with display texts, two URLs,
 * an int vipStatus and endDate as text; a missing geekVipInfo key leaves the field null.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GeekVipInfoReponse extends HttpResponse {
    public GeekVipInfo geekVipInfo;

    public static class GeekVipInfo extends BaseServerBean {
        private static final long serialVersionUID = -7668606325297323643L;

        // vip_title：vip标题 vip_desc：vip描述 jump_url：跳转url(点击后会直接调用url) button_text：按钮文案 button_url：按钮点击跳转
        public String vipTitle;
        public String vipDesc;
        public String jumpUrl;
        /**
         * vipStatus and endDate are not in the field note above, and vipStatus stays 0 when
         * absent.
         */
        public int vipStatus;
        public String buttonText;
        public String buttonUrl;
        public String endDate;
    }
}
