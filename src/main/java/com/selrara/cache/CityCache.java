/*
 * Caches the region tree as LevelBean lists, each under its own versioned key. The lists are the
 * full tree of top-level regions with nested children, the hot cities, and three lists derived
 * from the full tree: top-level entries only, all second-level entries flattened, and each entry's
 * first child. The derived save methods read the full tree back through getCities, so they return
 * false until saveCities has stored it. Lookups walk the tree by code or match names by substring.
 * The flattened list is also held in soft references and sorted by firstChar, and the single
 * instance comes from getInstance.
 */
package com.selrara.cache;

import com.mitera.bradelia.module.my.entity.LevelBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class CityCache extends BaseDataCache<LevelBean> {
    /**
     * volatile ensures that threads passing the unlocked null check see the instance fully built
     * by the thread that created it inside the lock.
     */
    private static volatile CityCache instance;

    /**
     * Soft references let the collector drop these lists under memory pressure; getProvinceCities
     * and getSortedCities refill provinceCities and sortedCities when they are cleared or empty.
     */
    private SoftReference<List<LevelBean>> cities;
    private SoftReference<List<LevelBean>> hotCities;
    private SoftReference<List<LevelBean>> provinces;
    private SoftReference<List<LevelBean>> provinceCities;
    private SoftReference<List<LevelBean>> sortedCities;

    private CityCache() {
    }

    /**
     * 获取单例对象
     */
    public final static CityCache getInstance() {
        if (instance == null) {
            synchronized (CityCache.class) {
                if (instance == null) {
                    instance = new CityCache();
                }
            }
        }
        return instance;
    }

    /***所有城市****************************************************************************************************/
    public boolean saveCities(JSONArray jsonArray, float version) {
        // Top-level items are parsed as LevelBean trees (type 101) at depth 1, each nested level
        // one deeper.
        return super.saveList(super.parseList(jsonArray, 1, 101), "key_mmvk_city_list", version);
    }

    // 设置热门城市
    public boolean saveHotCities(JSONArray jsonArray, float version) {
        return super.saveList(super.parseList(jsonArray, 1, 101), "key_mmvk_hot_city_list", version);
    }

    // 设置省区
    public boolean saveProvinces(float version) {
        // Each top-level bean has its children cleared in place before being added, so the stored
        // list holds no nested entries; the beans are the ones getCities returned, not copies.
        List<LevelBean> all = getCities();
        List<LevelBean> provinceList = new ArrayList<LevelBean>();
        if (!LList.isEmpty(all)) {
            for (LevelBean bean : all) {
                if (!LList.isEmpty(bean.subLevelModeList)) {
                    bean.subLevelModeList.clear();
                }
                provinceList.add(bean);
            }
            if (!LList.isEmpty(provinceList)) {
                return saveList(provinceList, "key_mmvk_city_list_provinces", version);
            }
        }
        return false;
    }

    // 设置省内城市
    public boolean saveProvinceCities(float version) {
        // Concatenates every top-level entry's children into one flat list, in order; entries
        // without children add nothing.
        List<LevelBean> all = getCities();
        List<LevelBean> provinceList = new ArrayList<LevelBean>();
        if (!LList.isEmpty(all)) {
            for (LevelBean bean : all) {
                if (!LList.isEmpty(bean.subLevelModeList)) {
                    provinceList.addAll(bean.subLevelModeList);
                }
            }
        }
        if (!LList.isEmpty(provinceList)) {
            JSONArray beans = new JSONArray(provinceList);
            return saveList(provinceList, "key_mmvk_city_list_provinces_cities", version);
        }
        return false;
    }

    // 设置省会城市
    public boolean saveProvinceCapitals(float version) {
        // Takes index 0 of each entry's children, e.g. one with children [A, B] contributes A;
        // entries without children are skipped.
        List<LevelBean> all = getCities();
        List<LevelBean> provinceList = new ArrayList<LevelBean>();
        if (!LList.isEmpty(all)) {
            for (LevelBean bean : all) {
                if (!LList.isEmpty(bean.subLevelModeList)) {
                    provinceList.add(bean.subLevelModeList.get(0));
                }
            }
            if (!LList.isEmpty(provinceList)) {
                return saveList(provinceList, "key_mmvk_city_list_provinces_capital", version);
            }
        }
        return false;
    }

    // 获取所有城市
    public List<LevelBean> getCities() {
        return super.readList(cities, "key_mmvk_city_list", LevelBean.class);
    }

    // 获取所有热门城市
    public List<LevelBean> getHotCities() {
        return super.readList(hotCities, "key_mmvk_hot_city_list", LevelBean.class);
    }

    // 获取所有省内城市
    private List<LevelBean> getProvinceCities() {
        // Returns the held list while the soft reference still has items; otherwise reads storage
        // and holds the result again.
        if (provinceCities != null && !LList.isEmpty(provinceCities.get())) {
            return provinceCities.get();
        }
        List<LevelBean> list = super.readList(provinceCities, "key_mmvk_city_list_provinces_cities", LevelBean.class);
        provinceCities = new SoftReference<>(list);
        return list;
    }

    // 获取排序好的省内城市
    public List<LevelBean> getSortedCities() {
        // The sort runs in place on the list from getProvinceCities, which is the same object held
        // in provinceCities, so that cached list becomes sorted too.
        if (sortedCities != null && !LList.isEmpty(sortedCities.get())) {
            return sortedCities.get();
        }
        List<LevelBean> all = getProvinceCities();
        Collections.sort(all, new Comparator() {
            @Override
            public int compare(Object object1, Object object2) {
                LevelBean model1 = (LevelBean) object1;
                LevelBean model2 = (LevelBean) object2;
                return compareFirstChar(model1, model2);
            }

            public int compareFirstChar(LevelBean model1, LevelBean model2) {
                // String.compareTo orders by UTF-16 code units, so ordering follows the raw
                // character values of firstChar.
                return model1.firstChar.compareTo(model2.firstChar);
            }
        });
        sortedCities = new SoftReference<>(all);
        return all;
    }

    /**
     * 根据省、市、区名称查找对应的层级数据 key依次为0、1、2
     */
    public Map<Integer, LevelBean> findPathByNames(String province, String city, String district) {
        // Each level takes the first bean whose name appears inside the given string, e.g. input
        // "Foo Province" matches a bean named "Foo". Key 0 is put even when nothing matches, with
        // value null; keys 1 and 2 are only put once the level above matched. A null input name
        // leaves its level null.
        Map<Integer, LevelBean> data = new HashMap<>();

        List<LevelBean> ps = getProvinces();
        if (ps == null) return data;

        LevelBean lv = null;
        for (LevelBean l : ps) {
            if (!(province != null && province.contains(l.name))) continue;
            lv = l;
            break;
        }
        data.put(0, lv);
        if (lv == null) return data;

        // getCitiesOfProvince and getDistrictsOfCity compare codes (cached beans carry no entityId).
        List<LevelBean> cs = getCitiesOfProvince(lv.code);
        if (cs == null) return data;

        lv = null;
        for (LevelBean l : cs) {
            if (!(city != null && city.contains(l.name))) continue;
            lv = l;
            break;
        }
        data.put(1, lv);
        if (lv == null) return data;

        // data.get(0) is the matched top-level bean here, so the district lookup uses its code
        // together with the matched city's code.
        List<LevelBean> ds = getDistrictsOfCity(data.get(0).code, data.get(1).code);
        if (ds == null) return data;

        lv = null;
        for (LevelBean l : ds) {
            if (!(district != null && district.contains(l.name))) continue;
            lv = l;
            break;
        }
        data.put(2, lv);

        return data;
    }

    // 获取省区 首项为推荐（热门城市）
    public List<LevelBean> getProvincesWithRecommend() {
        // A new bean with a fixed label and the hot cities as its children is inserted at index 0
        // of the list returned by getProvinces.
        List<LevelBean> all = getProvinces();
        List<LevelBean> hotList = getHotCities();
        LevelBean bean = new LevelBean();
        bean.name = "\u63a8\u8350";
        bean.subLevelModeList = hotList;
        all.add(0, bean);
        return all;
    }

    // 获取省区
    public List<LevelBean> getProvinces() {
        return super.readList(provinces, "key_mmvk_city_list_provinces", LevelBean.class);
    }

    // 获取指定省内的所有城市
    public List<LevelBean> getCitiesOfProvince(long provinceCode) {
        // Returns the matching entry's own subLevelModeList, not a copy, so it is null if that
        // entry has no children; an unknown code or an empty cache gives an empty list.
        List<LevelBean> all = getCities();
        List<LevelBean> cityList = new ArrayList<LevelBean>();
        if (!LList.isEmpty(all)) {
            for (LevelBean bean : all) {
                if (bean.code == provinceCode) {
                    cityList = bean.subLevelModeList;
                    break;
                }
            }
        }
        return cityList;
    }

    // 根据名称获取城市code
    public String getCityCode(String curCity) {
        // Empty input returns null, while a name with no match returns "0" from findCodeByName.
        if (LText.empty(curCity)) return null;

        if (curCity.endsWith("\u5e02")) {
            curCity.substring(0, curCity.length() - 1);
        }

        // A name lacking the suffix character gets it appended; findCodeByName normalizes item
        // names the same way, so both spellings compare equal.
        if (!curCity.contains("\u5e02")) {
            curCity += "\u5e02";
        }
        List<LevelBean> list = getProvinceCities();
        return findCodeByName(curCity, list);
    }

    // 根据name获取code
    public String findCodeByName(String name, List<LevelBean> list) {
        // "0" is the not-found result. The loop does not stop on a match, so if two items
        // normalize to the same name, the later item's code wins.
        String code = "0";
        if (list != null && list.size() > 0) {
            for (LevelBean item : list) {
                String itemName = item.name;
                if (LText.empty(itemName)) continue;
                if (!itemName.contains("\u5e02")) {
                    itemName += "\u5e02";
                }
                if (LText.equal(itemName, name)) {
                    code = String.valueOf(item.code);
                }
            }
        }
        return code;
    }

    // 获取指定城市内的所有区县
    public List<LevelBean> getDistrictsOfCity(long provinceCode, long cityCode) {
        // Returns an empty list when the province or city code is not found. When the city is
        // found, its own child list is returned, which may be null.
        List<LevelBean> districtList = new ArrayList<LevelBean>();
        List<LevelBean> cityList = getCitiesOfProvince(provinceCode);
        if (!LList.isEmpty(cityList)) {
            for (LevelBean bean : cityList) {
                if (bean.code == cityCode) {
                    districtList = bean.subLevelModeList;
                    break;
                }
            }
        }
        return districtList;
    }
    /***所有城市****************************************************************************************************/
}
