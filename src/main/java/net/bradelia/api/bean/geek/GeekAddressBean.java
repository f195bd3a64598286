/*
 * Holds a location's POI title, which can be copied from an AMap PoiItem, and offers a static
 * validity check.
 */
package net.bradelia.api.bean.geek;

import android.text.TextUtils;
import com.amap.api.services.core.PoiItem;
import net.bradelia.api.bean.BaseServerBean;

public class GeekAddressBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String poiTitle;

    public GeekAddressBean() {
    }

    /**
     * A null PoiItem leaves poiTitle null, and checkLocationValid then rejects the bean.
     */
    public GeekAddressBean(PoiItem poiItem) {
        if (poiItem != null) {
            poiTitle = poiItem.getTitle();
        }
    }

    /**
     * A bean is valid only when it exists and its poiTitle is neither null nor empty;
     * TextUtils.isEmpty covers both cases.
     */
    public static boolean checkLocationValid(GeekAddressBean bean) {
        return bean != null && !TextUtils.isEmpty(bean.poiTitle);
    }
}
