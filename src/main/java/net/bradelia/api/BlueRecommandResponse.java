package net.bradelia.api;

import net.bradelia.api.bean.CodeNameFlagBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class BlueRecommandResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<CodeNameFlagBean> recommendPositionList;
}
