/*
 * Plain data holder of two int counts, a title and a unit string, with no logic.
 */
package net.bradelia.api.bean;

public class ServerHotJobFreeChatDescBean extends BaseServerBean {
    private static final long serialVersionUID = -6711368818206825774L;


    public int priceNum;
    public int currentNum;
    public String title;
    public String unit;

}
