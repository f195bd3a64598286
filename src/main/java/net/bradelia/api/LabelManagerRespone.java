/*
 * Reply holding labelList, which is null rather than empty when unset.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.LabelBean;
import net.bradelia.base.HttpResponse;

public class LabelManagerRespone extends HttpResponse {

    public List<LabelBean> labelList;
}
