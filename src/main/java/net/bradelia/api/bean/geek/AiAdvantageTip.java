package net.bradelia.api.bean.geek;

import net.bradelia.api.bean.BaseServerBean;

public class AiAdvantageTip extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int code;
    public int flag;
    public String label;

    // flag 1 marks a selected tip; the adapter flips it between 0 and 1.
    public boolean isSelected() {
        return flag == 1;
    }
}
