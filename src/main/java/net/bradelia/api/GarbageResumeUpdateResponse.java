/*
 * Response that carries a list of ResumeAdvanceTips in the result field.
 */
package net.bradelia.api;

import net.bradelia.api.bean.geek.ResumeAdvanceTips;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GarbageResumeUpdateResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ResumeAdvanceTips> result;
}
