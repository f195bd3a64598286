/*
 * Pre-activation state of SMS protection: whether activation is needed, counts, item type, the
 * last message, and a gray flag read through isGray.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;

/**
 * @Description 短信保护 预激活
 */
public class SmsItemPreUseResponse extends HttpResponse {
    private static final long serialVersionUID = -1308035713550631877L;
    public boolean needActivate; //是否需要首次激活
    public int consumptionCount;
    public int itemType;
    public String lastSmsContent; //上次短信内容
    public int gray; //1代表是，0代表否
    public int leftCount;
    public boolean hasItem;

    /**
     * True only when gray equals 1; 0 and any other number, for example 2, give false.
     */
    public boolean isGray() {
        return gray == 1;
    }
}
