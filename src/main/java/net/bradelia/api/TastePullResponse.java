/*
 * Holds the pulled taste record, a list of advice strings and a list of subtitle beans.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.TasteSubTitleBean;
import net.bradelia.api.bean.TeastePullRecordBean;
import net.bradelia.base.HttpResponse;

public class TastePullResponse extends HttpResponse {
    public TeastePullRecordBean record;
    public List<String> advice;
    public List<TasteSubTitleBean> subTitleList;
}
