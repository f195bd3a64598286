/*
 * Acts as the header variant of AiAdvantageTips: it adds titleDesc and overrides the item type to
 * 1.
 */
package net.bradelia.api.bean.geek;

public class AiAdvantageTipsHeader extends AiAdvantageTips {

    private static final long serialVersionUID = 1L;

    public String titleDesc;

    @Override
    public int getItemType() {
        return 1;
    }
}
