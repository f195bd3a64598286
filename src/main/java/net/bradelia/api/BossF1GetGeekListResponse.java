/*
 * Carries one page of geek cards plus ad entries and the guide, trait, phone exchange, feedback
 * and VIP filter cards, with hasMore telling the caller whether another page can be requested.
 */
package net.bradelia.api;

import java.util.List;

import net.bradelia.api.bean.PhoneExchangeGuideCardBean;
import net.bradelia.api.bean.ServerAdvertiseBean;
import net.bradelia.api.bean.ServerGeekCardBean;
import net.bradelia.api.bean.ServerJobSatisfactionBean;
import net.bradelia.api.bean.ServerJobTraitCardBean;
import net.bradelia.api.bean.ServerSearchGuideCardBean;
import net.bradelia.api.bean.ServerVipPrivilegeGuideBean;
import net.bradelia.base.HttpResponse;

public class BossF1GetGeekListResponse extends HttpResponse {
    /**
     * If instances go through Java serialization, this fixed id keeps edits to the fields from
     * changing the id the stream is checked against.
     */
    private static final long serialVersionUID = -5946612047490339738l;
    public ServerSearchGuideCardBean searchGuideCard;
    public ServerJobTraitCardBean traitCard;
    public boolean partTimeJob;
    public int cardStyle;
    public PhoneExchangeGuideCardBean phoneExchangeGuideCard;
    public ServerJobSatisfactionBean bossF1Feedback;
    public List<ServerAdvertiseBean> listAdList;
    public List<ServerGeekCardBean> geekList;
    public boolean hasMore;
    /**
     * Despite its name, keyword is a boolean flag here, not the search text the request sends.
     */
    public boolean keyword;
    public boolean displayAboard;
    public int showCallPhone;
    public ServerVipPrivilegeGuideBean vipFilterExperienceGuideCard;
}
