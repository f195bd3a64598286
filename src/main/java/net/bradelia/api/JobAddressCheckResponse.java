/*
 * Response with a vague flag and a nested Dialog bean holding a title and content.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class JobAddressCheckResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public boolean vague;
    public Dialog dialog;

    /**
     * Static, so usable without an enclosing response.
     */
    public static class Dialog extends BaseServerBean {
        private static final long serialVersionUID = 1L;

        public String title;
        public String content;
    }
}
