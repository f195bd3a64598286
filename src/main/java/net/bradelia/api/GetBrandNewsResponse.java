/*
 * A list of BrandNews items plus an int switchFlag, whose values this class does not interpret.
 */
package net.bradelia.api;

import net.bradelia.api.bean.BrandNews;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetBrandNewsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<BrandNews> list;
    public int switchFlag;
}
