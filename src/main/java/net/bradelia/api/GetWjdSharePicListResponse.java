/*
 * Response holding a string list, readable directly or via getList, which returns that same
 * reference.
 */
package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetWjdSharePicListResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
