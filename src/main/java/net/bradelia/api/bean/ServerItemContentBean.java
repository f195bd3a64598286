package net.bradelia.api.bean;

/**
 * Carries one purchasable item's price, spec and discount values, with a helper that reads
 * priceType as a selected flag.
 */
public class ServerItemContentBean extends BaseServerBean {


    private static final long serialVersionUID = -7961152208573020597L;
    public int price;
    public int itemId;
    public String unit;
    public String specDesc;
    public String amountDesc;
    public String specUnit;
    public int priceType; // (1表示选中,0表示未选择)
    public int vipPrice;
    public int decreaseAmount;
    public String opriceDesc;
    public String encryptItemId;
    public int specAmount;

    /**
     * True only when priceType is exactly 1; 0 and any other value read as not selected.
     */
    public boolean isItemSelect(){
        return priceType == 1;
    }
}
