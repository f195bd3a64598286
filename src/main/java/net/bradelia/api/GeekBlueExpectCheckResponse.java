/*
 * Holds the tip cards returned by the expect check and answers, for three tip types, whether such
 * a card exists and which one it is. Each has method scans tipsList for a non-null entry whose
 * tipType is 1, 2 or 3; the matching get method calls that has method first, then scans again and
 * returns the first match. When LList.isEmpty reports the list empty, the has methods give false
 * and the get methods null, and when several entries share a type the earliest one wins.
 */
package net.bradelia.api;

import com.zalsara.lbase.util.LList;

import java.util.List;

import net.bradelia.api.bean.ServerBlueCheckTips;
import net.bradelia.base.HttpResponse;

public class GeekBlueExpectCheckResponse extends HttpResponse {
    private static final long serialVersionUID = -1194989599454311843L;

    public List<ServerBlueCheckTips> tipsList;

    public boolean hasBlueCard806() {
        if (!LList.isEmpty(tipsList)) {
            for (ServerBlueCheckTips tips : tipsList) {
                // Null entries are skipped, so a list such as [null, type 2, type 1] still reports
                // true here.
                if (tips != null && tips.tipType == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasBlueCard808() {
        if (!LList.isEmpty(tipsList)) {
            for (ServerBlueCheckTips tips : tipsList) {
                if (tips != null && tips.tipType == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasCityFilterTipCard() {
        if (!LList.isEmpty(tipsList)) {
            for (ServerBlueCheckTips tips : tipsList) {
                if (tips != null && tips.tipType == 3) {
                    return true;
                }
            }
        }
        return false;
    }

    public ServerBlueCheckTips getBlueCard806() {
        // The guard makes this a second scan of the list; for [type 3, type 1, type 1] it returns
        // the second element, the first with type 1.
        if (hasBlueCard806()) {
            for (ServerBlueCheckTips tips : tipsList) {
                if (tips != null && tips.tipType == 1) {
                    return tips;
                }
            }
        }
        return null;
    }

    public ServerBlueCheckTips getBlueCard808() {
        if (hasBlueCard808()) {
            for (ServerBlueCheckTips tips : tipsList) {
                if (tips != null && tips.tipType == 2) {
                    return tips;
                }
            }
        }
        return null;
    }

    public ServerBlueCheckTips getCityFilterTipCard() {
        if (hasCityFilterTipCard()) {
            for (ServerBlueCheckTips tips : tipsList) {
                if (tips != null && tips.tipType == 3) {
                    return tips;
                }
            }
        }
        return null;
    }
}
