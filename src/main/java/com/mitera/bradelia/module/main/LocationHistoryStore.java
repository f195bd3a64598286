/*
 * Keeps up to three recent location picks per city code in a preferences file named with the user
 * id, stored as JSON made by Gson. saveHistory reads the current list through loadHistory, drops
 * an entry with the same coordinates, puts the new one first, trims the list to three and writes
 * it back. loadHistory turns a missing or unreadable entry into an empty list.
 */
package com.mitera.bradelia.module.main;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.service.LocationService;
import com.zalsara.lbase.util.L;
import com.zalsara.lbase.util.LList;
import com.lordera.util.GsonUtils;
import com.lordera.prefs.PrefsManager;
import com.lordera.prefs.PrefsWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 历史搜索的地址的存取
 * */
public class LocationHistoryStore {
    /**
     * Opened once when the class loads, so the file name holds the uid of that moment, while each
     * key embeds the uid read at the time of the call.
     */
    private static PrefsWrapper historyStorage =
            PrefsManager.getPrefs(App.get().getContext(), AppConstants.PACKAGE_NAME + ".location_history" + UserManager.getUid());

    public static void saveHistory(LocationService.LocationBean locationBean) {
        if (locationBean == null) {
            return;
        }
        String key = locationBean.cityCode;
        List<LocationService.LocationBean> histories = loadHistory(locationBean);
        // 排重
        Iterator<LocationService.LocationBean> iterator = histories.iterator();
        while (iterator.hasNext()) {
            LocationService.LocationBean history = iterator.next();
            if (history == null) {
                continue;
            }
            // Duplicates are matched by exact latitude and longitude, not by name, and only the
            // first match is removed.
            if (history.latitude == locationBean.latitude && history.longitude == locationBean.longitude) {
                iterator.remove();
                break;
            }
        }
        // Example: stored [A,B,C] and a new D with no match give [D,A,B,C], trimmed to [D,A,B].
        histories.add(0, locationBean);
        if (LList.getCount(histories) > 3) {
            histories = histories.subList(0, 3);
        }

        String listJson = "";
        try {
            listJson = GsonUtils.getGson().toJson(histories);
        } catch (Exception e) {
            L.d("解析保存时出错");
        }
        // If Gson throws, the empty string is still written, which replaces the stored list for
        // this city.
        historyStorage.putString("HISTORY_" + UserManager.getUid() + "_" + key, listJson);
    }

    /**
     * A null locationBean yields an empty list; every result is a new ArrayList, which saveHistory
     * needs so it can add and remove entries.
     */
    public static List<LocationService.LocationBean> loadHistory(LocationService.LocationBean locationBean) {
        if (locationBean != null) {
            List<LocationService.LocationBean> locationModels = new ArrayList<>();
            String history = historyStorage.getString("HISTORY_" + UserManager.getUid() + "_" + locationBean.cityCode);
            try {
                List<LocationService.LocationBean> parsedList = GsonUtils.getGson().fromJson(history, new TypeToken<List<LocationService.LocationBean>>() {
                }.getType());
                if (!LList.isNull(parsedList)) {
                    locationModels.addAll(parsedList);
                }
            } catch (Exception e) {
                L.d("解析读取时出错");
            }
            return locationModels;
        } else {
            return new ArrayList<>();
        }
    }
}
