/*
 * Picks the splash advert to show on this launch from locally stored adverts and their per-advert
 * display counters, and passes it, or null, to the next task. An advert qualifies only when it has
 * a counter, its image is already in the main image file cache, and it has been shown fewer times
 * than allowed. The first such advert in stored order wins, and its counter is incremented and
 * saved.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertCountBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ScreenAdvertTask extends StartupTask {
    ScreenAdvertTask(Handler handler) {
        super(handler);
    }

    @Override
    boolean execute(Object[] params) {
        ScreenAdvertBean advertBean = null;
        List<ScreenAdvertBean> items = ScreenAdvertBean.queryAllDatabase();
        if (items != null && items.size() > 0) {
            // 取出广告显示列表
            Map<Long, ScreenAdvertCountBean> countMap = new HashMap<>();
            List<ScreenAdvertCountBean> countItems = ScreenAdvertCountBean.queryAllDatabase();
            if (countItems != null && countItems.size() > 0) {
                for (ScreenAdvertBean item : items) {
                    if (item == null) {
                        continue;
                    }
                    for (ScreenAdvertCountBean count : countItems) {
                        if (count != null && item.advertId == count.aid) {
                            countMap.put(item.advertId, count);
                            break;
                        }
                    }
                }
            }

            long current = System.currentTimeMillis();
            // 取出第一条可显示的广告
            for (ScreenAdvertBean item : items) {
                ScreenAdvertCountBean count = countMap.containsKey(item.advertId) ? countMap.get(item.advertId) : null;
                if (count == null) {
                    continue;
                }

                if (count.showType == 1) {
                    // 如果不是同一天，就重置显示次数
                    Calendar showDate = Calendar.getInstance(Locale.getDefault());
                    showDate.setTimeInMillis(count.showDate);
                    Calendar currentDate = Calendar.getInstance(Locale.getDefault());
                    currentDate.setTimeInMillis(current);
                    // Compared by calendar day in the default time zone. For example, a counter
                    // last dated yesterday at 23:50 is reset at 00:10 today.
                    if (showDate.get(Calendar.YEAR) != currentDate.get(Calendar.YEAR)
                            || showDate.get(Calendar.MONTH) != currentDate.get(Calendar.MONTH)
                            || showDate.get(Calendar.DAY_OF_MONTH) != currentDate.get(Calendar.DAY_OF_MONTH)) {
                        count.showDate = current;
                        count.showOffCount = 0;
                    }
                }

                // 判断图片是否已在缓存中
                ImageRequest request = ImageRequest.fromUri(item.photo);
                if (request == null) {
                    continue;
                }
                CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(request, null);
                // Only cached images qualify, so the chosen advert needs no download during
                // launch.
                boolean isInCache = ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey);
                // For example, showCount 3 and showOffCount 2 shows the advert and raises the
                // count to 3. That blocks the advert for the rest of the day when showType is 1.
                if (isInCache && count.showOffCount < count.showCount) {
                    // 文件存在，比较显示次数和总显示的次数
                    count.showOffCount++;
                    ScreenAdvertCountBean.saveDatabase(count);
                    advertBean = item;
                    break;
                }

            }
        }

        proceed(advertBean);
        // Returns false because proceed was already called with the result. Returning true would
        // start the next task a second time, without the advert.
        return false;
    }
}
