/*
 * Response extending HttpResponse with a list of SelectableMember users, null until assigned.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.group.bean.SelectableMember;
import net.bradelia.base.HttpResponse;
import java.util.List;

public class GetUsersByContactsResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<SelectableMember> users;
}
