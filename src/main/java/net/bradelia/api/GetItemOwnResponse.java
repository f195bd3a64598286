/*
 * A list of ItemBean entries, a type defined in another module of the app.
 */
package net.bradelia.api;

import com.mitera.bradelia.module.main.entity.ItemBean;

import java.util.List;

import net.bradelia.base.HttpResponse;

public class GetItemOwnResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<ItemBean> itemList;
}
