package net.bradelia.api;

import net.bradelia.api.bean.geek.AiAdvantageTips;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class AiAdvantageResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<AiAdvantageTips> result;
}
