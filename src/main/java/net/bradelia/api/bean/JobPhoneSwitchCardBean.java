/*
 * Phone switch card data; switchStatus is stored as an int but read and written as a boolean.
 */
package net.bradelia.api.bean;

public class JobPhoneSwitchCardBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String phone;
    public int switchStatus;
    public String tagUrl;
    public String tips;
    public String title;

    public boolean isOpen() {
        return switchStatus == 1;
    }

    /**
     * Writes only 1 or 0, so any other code loaded into switchStatus is replaced.
     */
    public void setSwitchStatus(boolean open) {
        switchStatus = open ? 1 : 0;
    }
}
