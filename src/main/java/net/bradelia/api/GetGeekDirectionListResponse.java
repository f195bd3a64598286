/*
 * A list of LevelBean employment directions, using a type shared from another module.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.my.entity.LevelBean;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetGeekDirectionListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<LevelBean> employmentDirections;
}
