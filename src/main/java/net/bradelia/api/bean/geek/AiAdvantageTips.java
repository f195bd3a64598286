package net.bradelia.api.bean.geek;

import java.util.List;
import net.bradelia.api.bean.BaseServerBean;

public class AiAdvantageTips extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int labelId;
    public String prefix;
    public String suffix;
    public List<AiAdvantageTip> tips;
    public String title;
}
