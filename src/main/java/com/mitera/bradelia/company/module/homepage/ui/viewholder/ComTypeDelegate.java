/*
 * Tells the multi-type adapter each item's view type by asking the item itself. It also offers one
 * of two fixed, ordered lists of section types, picked by UserManager.isGeek().
 */
package com.mitera.bradelia.company.module.homepage.ui.viewholder;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.mitera.bradelia.data.user.UserManager;

import java.util.Arrays;
import java.util.List;

public class ComTypeDelegate extends MultiTypeDelegate<CompanyItemProvider.ComItemBean> {
    /**
     * Returned when isGeek() is false; it has the guide-add entry but no QA or dynamic entries.
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException.
     */
    private static final List<ComItemType> defaultTypes = Arrays.asList(
            ComItemType.TYPE_COM_BASIC_INFO,
            ComItemType.TYPE_COMMON_GUIDE_ADD,
            ComItemType.TYPE_COM_WEAL_INFO,
            ComItemType.TYPE_COM_ADDRESS,
            ComItemType.TYPE_COM_PROFILE,
            ComItemType.TYPE_COM_MEDIA,
            ComItemType.TYPE_COM_BOSS,
            ComItemType.TYPE_COM_PRODUCT_INTRODUCT,
            ComItemType.TYPE_COM_WORK_EXP_TITLE,
            ComItemType.TYPE_COM_WORK_EXP,
            ComItemType.TYPE_COM_BUSINESS_INFO,
            ComItemType.TYPE_COM_BRAND_AGGREGATION
    );
    /**
     * Returned when isGeek() is true; it swaps guide-add for want-to-see and adds QA and the
     * dynamic parse entry that DynamicParseDataProvider reports as its view type.
     */
    private static final List<ComItemType> alternateTypes =
            Arrays.asList(
                    ComItemType.TYPE_COM_BASIC_INFO,
                    ComItemType.TYPE_COM_WEAL_INFO,
                    ComItemType.TYPE_COM_ADDRESS,
                    ComItemType.TYPE_COM_PROFILE,
                    ComItemType.TYPE_COM_MEDIA,
                    ComItemType.TYPE_COM_BOSS,
                    ComItemType.TYPE_COM_PRODUCT_INTRODUCT,
                    ComItemType.TYPE_COMMON_GUIDE_WANT_TO_SEE,
                    ComItemType.TYPE_COM_BUSINESS_INFO,
                    ComItemType.TYPE_COM_BRAND_AGGREGATION,
                    ComItemType.TYPE_COM_QA,
                    ComItemType.TYPE_COM_WORK_EXP_TITLE,
                    ComItemType.TYPE_COM_WORK_EXP,
                    ComItemType.TYPE_COM_DYNAMIC_PARSE_DATA
            );

    @Override
    public int getItemType(CompanyItemProvider.ComItemBean item) {
        return resolveItemType(item);
    }

    /**
     * isGeek() is checked on each call, so the result follows the current user state and is not
     * cached.
     */
    public static List<ComItemType> getTypes() {
        return UserManager.isGeek() ? alternateTypes : defaultTypes;
    }

    /**
     * No mapping happens here: the type stored on the item is returned unchanged, and a null item
     * throws NullPointerException.
     */
    public int resolveItemType(CompanyItemProvider.ComItemBean item) {
        return item.getItemType();
    }
}
