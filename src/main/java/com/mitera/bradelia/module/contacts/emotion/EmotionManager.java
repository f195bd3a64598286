/*
 * Builds, once per process, an in-memory catalogue of built-in emoticons and keeps a short list of
 * recently picked ones, newest first. The private constructor fills a plain list, whose names come
 * from string resources, and a webp list, whose names are literal bracketed tokens and which
 * stores a second resource id in its position field. Both are then joined into one combined list,
 * with the webp entries first. The lookups by name (hasEmotion, getEmotionCount, getEmotionCode)
 * walk these lists and return the first match. The recent list lives in memory and is mirrored as
 * JSON in user preferences: getRecentEmotions loads it lazily and each addRecentEmotion call
 * rewrites it.
 */
package com.mitera.bradelia.module.contacts.emotion;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.util.GsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmotionManager {
    /**
     * Created eagerly when the class initializes, so the constructor's resource lookups run at
     * that moment. The application context from App must already be available the first time this
     * class is referenced.
     */
    private static EmotionManager instance = new EmotionManager();

    /**
     * Display names are localized strings resolved once at construction, so a later locale change
     * does not rename these entries.
     */
    private final List<GifItem> plainEmotions = new ArrayList<>();
    /**
     * Only this list feeds the inner category and the position-based lookups hasEmotion and
     * getEmotionCount.
     */
    private final List<GifItem> webpEmotions = new ArrayList<>();
    /**
     * Concatenation of the two lists above, with webp entries first, so a name present in both
     * resolves to the webp entry in any first-match search.
     */
    private final List<GifItem> allEmotions = new ArrayList<>();
    /**
     * Filled lazily by getCategories and stays empty until that method is called.
     */
    private final List<GifCategory> categories = new ArrayList<>();

    /**
     * Newest first and capped at seven entries. Items loaded from storage are the shared instances
     * from allEmotions, while items added at runtime are the caller's objects.
     */
    private final List<GifItem> recentEmotions = new ArrayList<>();

    public static EmotionManager getInstance() {
        return instance;
    }

    /**
     * Order matters: mergeEmotions copies whatever the two loaders have already added, so it must
     * run last or the combined list would miss entries.
     */
    private EmotionManager() {
        loadPlainEmotions();
        loadWebpEmotions();
        mergeEmotions();
    }

    /**
     * Returns the live list, not a copy, so any change made by a caller affects every later lookup
     * and the inner category.
     */
    public List<GifItem> getWebpEmotions() {
        return webpEmotions;
    }

    public List<GifItem> getAllEmotions() {
        return allEmotions;
    }

    /**
     * Resolves through the application context rather than a screen's context, so it works during
     * static initialization.
     */
    private String getString3(int id) {
        return App.getAppContext().getResources().getString(id);
    }

    /**
     * Each call appends, so the order of these lines is the order of plainEmotions and of the
     * plain half of allEmotions. Several entries reuse new_expression_ drawables that the webp
     * entries also use.
     */
    private void loadPlainEmotions() {
        addPlainEmotion(getString3(R.string.expression_weixiao), R.mipmap.expression_weixiao);
        addPlainEmotion(getString3(R.string.expression_pianzui), R.mipmap.expression_pianzui);
        addPlainEmotion(getString3(R.string.expression_se), R.mipmap.expression_se);
        addPlainEmotion(getString3(R.string.expression_fadai), R.mipmap.new_expression_fadai);
        addPlainEmotion(getString3(R.string.expression_deyi), R.mipmap.expression_deyi);
        addPlainEmotion(getString3(R.string.expression_haixiu), R.mipmap.new_expression_haixiu);
        addPlainEmotion(getString3(R.string.expression_bizui), R.mipmap.expression_bizui);
        addPlainEmotion(getString3(R.string.expression_sui), R.mipmap.expression_sui);
        addPlainEmotion(getString3(R.string.expression_daku), R.mipmap.new_expression_daku);
        addPlainEmotion(getString3(R.string.expression_ganga), R.mipmap.new_expression_ganga);
        addPlainEmotion(getString3(R.string.expression_fanu), R.mipmap.expression_fanu);
        addPlainEmotion(getString3(R.string.expression_tiaopi), R.mipmap.expression_tiaopi);
        addPlainEmotion(getString3(R.string.expression_chiya), R.mipmap.expression_chiya);
        addPlainEmotion(getString3(R.string.expression_jingya), R.mipmap.expression_jingya);
        addPlainEmotion(getString3(R.string.expression_nanguo), R.mipmap.expression_nanguo);
        addPlainEmotion(getString3(R.string.expression_ku), R.mipmap.expression_ku);
        addPlainEmotion(getString3(R.string.expression_lenghan), R.mipmap.expression_lenghan);
        addPlainEmotion(getString3(R.string.expression_kuangzhua), R.mipmap.expression_kuangzhua);
        addPlainEmotion(getString3(R.string.expression_tu), R.mipmap.expression_tu);
        addPlainEmotion(getString3(R.string.expression_touxiao), R.mipmap.expression_touxiao);
        addPlainEmotion(getString3(R.string.expression_yukuai), R.mipmap.expression_yukuai);
        addPlainEmotion(getString3(R.string.expression_baiyan), R.mipmap.expression_baiyan);
        addPlainEmotion(getString3(R.string.expression_aoman), R.mipmap.expression_aoman);
        addPlainEmotion(getString3(R.string.expression_jie), R.mipmap.expression_jie);
        addPlainEmotion(getString3(R.string.expression_kun), R.mipmap.expression_kun);
        addPlainEmotion(getString3(R.string.expression_jingkun), R.mipmap.expression_jingkun);
        addPlainEmotion(getString3(R.string.expression_liuhan), R.mipmap.expression_liuhan);
        addPlainEmotion(getString3(R.string.expression_shuijiao), R.mipmap.expression_shuijiao);
        addPlainEmotion(getString3(R.string.expression_hanxiao), R.mipmap.new_expression_hanxiao);
        addPlainEmotion(getString3(R.string.expression_youxian), R.mipmap.expression_youxian);
        addPlainEmotion(getString3(R.string.expression_fendou), R.mipmap.new_expression_fendou);
        addPlainEmotion(getString3(R.string.expression_zouma), R.mipmap.expression_zouma);
        addPlainEmotion(getString3(R.string.expression_yiwen), R.mipmap.expression_yiwen);
        addPlainEmotion(getString3(R.string.expression_xu), R.mipmap.expression_xu);
        addPlainEmotion(getString3(R.string.expression_yun), R.mipmap.expression_yun);
        addPlainEmotion(getString3(R.string.expression_fengle), R.mipmap.expression_fengle);
        addPlainEmotion(getString3(R.string.expression_suai), R.mipmap.expression_suai);
        addPlainEmotion(getString3(R.string.expression_kulou), R.mipmap.expression_kulou);
        addPlainEmotion(getString3(R.string.expression_qiaoda), R.mipmap.expression_qiaoda);
        addPlainEmotion(getString3(R.string.expression_zaijian), R.mipmap.expression_zaijian);
        addPlainEmotion(getString3(R.string.expression_cahan), R.mipmap.expression_cahan);
        addPlainEmotion(getString3(R.string.expression_koubi), R.mipmap.expression_koubi);
        addPlainEmotion(getString3(R.string.expression_guzhang), R.mipmap.new_expression_guzhang);
        addPlainEmotion(getString3(R.string.expression_xiudale), R.mipmap.expression_xiudale);
        addPlainEmotion(getString3(R.string.expression_huaixiao), R.mipmap.expression_huaixiao);
        addPlainEmotion(getString3(R.string.expression_zuohenhen), R.mipmap.expression_zuohenhen);
        addPlainEmotion(getString3(R.string.expression_youhenhen), R.mipmap.expression_youhenhen);
        addPlainEmotion(getString3(R.string.expression_hanqian), R.mipmap.expression_hanqian);
        addPlainEmotion(getString3(R.string.expression_bishi), R.mipmap.expression_bishi);
        addPlainEmotion(getString3(R.string.expression_weiqu), R.mipmap.expression_weiqu);
        addPlainEmotion(getString3(R.string.expression_kuaikule), R.mipmap.expression_kuaikule);
        addPlainEmotion(getString3(R.string.expression_yinxian), R.mipmap.expression_yinxian);
        addPlainEmotion(getString3(R.string.expression_qinqin), R.mipmap.expression_qinqin);
        addPlainEmotion(getString3(R.string.expression_xia), R.mipmap.expression_xia);
        addPlainEmotion(getString3(R.string.expression_kelian), R.mipmap.expression_kelian);
        addPlainEmotion(getString3(R.string.expression_kaixin), R.mipmap.expression_kaixin);
        addPlainEmotion(getString3(R.string.expression_manyi), R.mipmap.expression_manyi);
        addPlainEmotion(getString3(R.string.expression_bugaoxing), R.mipmap.expression_bugaoxing);
        addPlainEmotion(getString3(R.string.expression_zhoumei), R.mipmap.expression_zhoumei);
        addPlainEmotion(getString3(R.string.expression_shengbing), R.mipmap.expression_shengbing);
        addPlainEmotion(getString3(R.string.expression_kuxiao), R.mipmap.expression_kuxiao);
        addPlainEmotion(getString3(R.string.expression_youling), R.mipmap.expression_youling);
        addPlainEmotion(getString3(R.string.expression_emo), R.mipmap.expression_emo);
        addPlainEmotion(getString3(R.string.expression_gaoxing), R.mipmap.expression_gaoxing);
        addPlainEmotion(getString3(R.string.expression_caidao), R.mipmap.expression_caidao);
        addPlainEmotion(getString3(R.string.expression_xigua), R.mipmap.expression_xigua);
        addPlainEmotion(getString3(R.string.expression_pijiu), R.mipmap.expression_pijiu);
        addPlainEmotion(getString3(R.string.expression_lanqiu), R.mipmap.expression_lanqiu);
        addPlainEmotion(getString3(R.string.expression_pingpang), R.mipmap.expression_pingpang);
        addPlainEmotion(getString3(R.string.expression_kafei), R.mipmap.expression_kafei);
        addPlainEmotion(getString3(R.string.expression_fan), R.mipmap.expression_fan);
        addPlainEmotion(getString3(R.string.expression_miantiao), R.mipmap.expression_miantiao);
        addPlainEmotion(getString3(R.string.expression_zhutou), R.mipmap.expression_zhutou);
        addPlainEmotion(getString3(R.string.expression_meigui), R.mipmap.expression_meigui);
        addPlainEmotion(getString3(R.string.expression_diaoling), R.mipmap.expression_diaoling);
        addPlainEmotion(getString3(R.string.expression_zuichun), R.mipmap.expression_zuichun);
        addPlainEmotion(getString3(R.string.expression_aixin), R.mipmap.expression_aixin);
        addPlainEmotion(getString3(R.string.expression_dangao), R.mipmap.expression_dangao);
        addPlainEmotion(getString3(R.string.expression_shandian), R.mipmap.expression_shandian);
        addPlainEmotion(getString3(R.string.expression_zhadan), R.mipmap.expression_zhadan);
        addPlainEmotion(getString3(R.string.expression_dao), R.mipmap.expression_dao);
        addPlainEmotion(getString3(R.string.expression_zhuqiu), R.mipmap.expression_zhuqiu);
        addPlainEmotion(getString3(R.string.expression_piaochong), R.mipmap.expression_piaochong);
        addPlainEmotion(getString3(R.string.expression_bianbian), R.mipmap.expression_bianbian);
        addPlainEmotion(getString3(R.string.expression_yueliang), R.mipmap.expression_yueliang);
        addPlainEmotion(getString3(R.string.expression_taiyang), R.mipmap.expression_taiyang);
        addPlainEmotion(getString3(R.string.expression_liwu), R.mipmap.expression_liwu);
        addPlainEmotion(getString3(R.string.expression_yunbao), R.mipmap.expression_yunbao);
        addPlainEmotion(getString3(R.string.expression_qiang), R.mipmap.expression_qiang);
        addPlainEmotion(getString3(R.string.expression_ruo), R.mipmap.expression_ruo);
        addPlainEmotion(getString3(R.string.expression_woshou), R.mipmap.expression_woshou);
        addPlainEmotion(getString3(R.string.expression_shengli), R.mipmap.expression_shengli);
        addPlainEmotion(getString3(R.string.expression_baoquan), R.mipmap.expression_baoquan);
        addPlainEmotion(getString3(R.string.expression_gouying), R.mipmap.expression_gouying);
        addPlainEmotion(getString3(R.string.expression_quantou), R.mipmap.expression_quantou);
        addPlainEmotion(getString3(R.string.expression_chajing), R.mipmap.expression_chajing);
        addPlainEmotion(getString3(R.string.expression_aini), R.mipmap.expression_aini);
        addPlainEmotion(getString3(R.string.expression_no), R.mipmap.expression_no);
        addPlainEmotion(getString3(R.string.expression_ok), R.mipmap.expression_ok);
    }

    /**
     * Plain entries leave position unset and carry the same package id that getInnerCategory
     * assigns as the category id.
     */
    private void addPlainEmotion(String name, int drawableId) {
        GifItem emotion = new GifItem();
        emotion.setName(name);
        emotion.setDrawableId(drawableId);
        emotion.setPackageId(2147483645L);
        plainEmotions.add(emotion);
    }

    /**
     * Names are fixed tokens rather than resources, so they match the same text in every locale.
     * Each entry pairs a new_expression_ drawable with a webp_expression_ resource.
     */
    private void loadWebpEmotions() {
        addWebpEmotion("[微笑]", R.mipmap.new_expression_weixiao, R.mipmap.webp_expression_weixiao);
        addWebpEmotion("[憨笑]", R.mipmap.new_expression_hanxiao, R.mipmap.webp_expression_hanxiao);
        addWebpEmotion("[偷笑]", R.mipmap.new_expression_touxiao, R.mipmap.webp_expression_touxiao);
        addWebpEmotion("[呲牙]", R.mipmap.new_expression_ciya, R.mipmap.webp_expression_ciya);
        addWebpEmotion("[开心]", R.mipmap.new_expression_kaixin, R.mipmap.webp_expression_kaixin);
        addWebpEmotion("[害羞]", R.mipmap.new_expression_haixiu, R.mipmap.webp_expression_haixiu);
        addWebpEmotion("[调皮]", R.mipmap.new_expression_tiaopi, R.mipmap.webp_expression_tiaopi);
        addWebpEmotion("[发呆]", R.mipmap.new_expression_fadai, R.mipmap.webp_expression_fadai);
        addWebpEmotion("[坏笑]", R.mipmap.new_expression_huaixiao, R.mipmap.webp_expression_huaixiao);
        addWebpEmotion("[淘气]", R.mipmap.new_expression_taoqi, R.mipmap.webp_expression_taoqi);
        addWebpEmotion("[鼓掌]", R.mipmap.new_expression_guzhang, R.mipmap.webp_expression_guzhang);
        addWebpEmotion("[抠鼻]", R.mipmap.new_expression_koubi, R.mipmap.webp_expression_koubi);
        addWebpEmotion("[流汗]", R.mipmap.new_expression_liuhan, R.mipmap.webp_expression_liuhan);
        addWebpEmotion("[奋斗]", R.mipmap.new_expression_fendou, R.mipmap.webp_expression_fendou);
        addWebpEmotion("[尴尬]", R.mipmap.new_expression_ganga, R.mipmap.webp_expression_ganga);
        addWebpEmotion("[感动]", R.mipmap.new_expression_gandong, R.mipmap.webp_expression_gandong);
        addWebpEmotion("[委屈]", R.mipmap.new_expression_weiqu, R.mipmap.webp_expression_weiqu);
        addWebpEmotion("[笑哭]", R.mipmap.new_expression_xiaoku, R.mipmap.webp_expression_xiaoku);
        addWebpEmotion("[难过]", R.mipmap.new_expression_nanguo, R.mipmap.webp_expression_nanguo);
        addWebpEmotion("[流泪]", R.mipmap.new_expression_liulei, R.mipmap.webp_expression_liulei);
        addWebpEmotion("[石化]", R.mipmap.new_expression_shihua, R.mipmap.webp_expression_shihua);
        addWebpEmotion("[offer]", R.mipmap.new_expression_offer, R.mipmap.webp_expression_offer);
        addWebpEmotion("[面试]", R.mipmap.new_expression_mianshi, R.mipmap.webp_expression_mianshi);
        addWebpEmotion("[牛]", R.mipmap.new_expression_niu, R.mipmap.webp_expression_niu);
        addWebpEmotion("[生病]", R.mipmap.new_expression_shengbing, R.mipmap.webp_expression_shengbing);
        addWebpEmotion("[疑问]", R.mipmap.new_expression_yiwen, R.mipmap.webp_expression_yiwen);
        addWebpEmotion("[不屑]", R.mipmap.new_expression_buxie, R.mipmap.webp_expression_buxie);
        addWebpEmotion("[发怒]", R.mipmap.new_expression_fanu, R.mipmap.webp_expression_fanu);
        addWebpEmotion("[捂脸]", R.mipmap.new_expression_wulian, R.mipmap.webp_expression_wulian);
        addWebpEmotion("[惊恐]", R.mipmap.new_expression_jingkong, R.mipmap.webp_expression_jingkong);
        addWebpEmotion("[酷]", R.mipmap.new_expression_ku, R.mipmap.webp_expression_ku);
        addWebpEmotion("[钱]", R.mipmap.new_expression_qian, R.mipmap.webp_expression_qian);
        addWebpEmotion("[抱拳]", R.mipmap.new_expression_baoquan, R.mipmap.webp_expression_baoquan);
        addWebpEmotion("[困]", R.mipmap.new_expression_kun, R.mipmap.webp_expression_kun);
        addWebpEmotion("[衰]", R.mipmap.new_expression_shuai, R.mipmap.webp_expression_shuai);
        addWebpEmotion("[喝可乐]", R.mipmap.new_expression_hekele, R.mipmap.webp_expression_hekele);
        addWebpEmotion("[晕]", R.mipmap.new_expression_yun, R.mipmap.webp_expression_yun);
        addWebpEmotion("[等待]", R.mipmap.new_expression_dengdai, R.mipmap.webp_expression_dengdai);
        addWebpEmotion("[惊吓]", R.mipmap.new_expression_jingxia, R.mipmap.webp_expression_jingxia);
        addWebpEmotion("[挑眉]", R.mipmap.new_expression_tiaomei, R.mipmap.webp_expression_tiaomei);
        addWebpEmotion("[呵呵]", R.mipmap.new_expression_hehe, R.mipmap.webp_expression_hehe);
        addWebpEmotion("[晚安]", R.mipmap.new_expression_wanan, R.mipmap.webp_expression_wanan);
        addWebpEmotion("[爱心]", R.mipmap.new_expression_aixin, R.mipmap.webp_expression_aixin);
        addWebpEmotion("[心碎]", R.mipmap.new_expression_xinsui, R.mipmap.webp_expression_xinsui);
        addWebpEmotion("[猫头]", R.mipmap.new_expression_maotou, R.mipmap.webp_expression_maotou);
        addWebpEmotion("[狗头]", R.mipmap.new_expression_goutou, R.mipmap.webp_expression_goutou);
        addWebpEmotion("[干杯]", R.mipmap.new_expression_ganbei, R.mipmap.webp_expression_ganbei);
        addWebpEmotion("[玫瑰]", R.mipmap.new_expression_meigui, R.mipmap.webp_expression_meigui);
        addWebpEmotion("[闹钟]", R.mipmap.new_expression_naozhong, R.mipmap.webp_expression_naozhong);
        addWebpEmotion("[挥手]", R.mipmap.new_expression_huishou, R.mipmap.webp_expression_huishou);
        addWebpEmotion("[握手]", R.mipmap.new_expression_woshou, R.mipmap.webp_expression_woshou);
        addWebpEmotion("[赞]", R.mipmap.new_expression_zan, R.mipmap.webp_expression_zan);
        addWebpEmotion("[勾引]", R.mipmap.new_expression_gouyin, R.mipmap.webp_expression_gouyin);
        addWebpEmotion("[OK]", R.mipmap.new_expression_ok, R.mipmap.webp_expression_ok);
        addWebpEmotion("[祈祷]", R.mipmap.new_expression_qidao, R.mipmap.webp_expression_qidao);
    }

    /**
     * The third argument is stored in position, which hasEmotion and getEmotionCount read back.
     * For every entry built here it is a webp_expression_ resource id.
     */
    private void addWebpEmotion(String name, int drawableId, int position) {
        GifItem emotion = new GifItem();
        emotion.setName(name);
        emotion.setDrawableId(drawableId);
        emotion.setPosition(position);
        emotion.setPackageId(2147483645L);
        webpEmotions.add(emotion);
    }

    /**
     * The combined list holds the same GifItem objects as the two source lists, not copies, so a
     * change to an item shows through every list that contains it.
     */
    private void mergeEmotions() {
        allEmotions.addAll(webpEmotions);
        allEmotions.addAll(plainEmotions);
    }

    /**
     * Built on the first call to getInnerCategory and reused afterwards.
     */
    private GifCategory innerCategory;

    //内置黄脸类别
    public GifCategory getInnerCategory() {
        // The first call creates and fills the category. Later calls return the same object
        // untouched, so the webp items are appended only once.
        if (innerCategory == null) {
            innerCategory = new GifCategory();
            innerCategory.setId(2147483645L);
            innerCategory.setName("内置黄脸");
            innerCategory.setType("内置黄脸");
            innerCategory.setIcon(R.mipmap.ic_category_inner);

            // Only webp entries are appended below; plain entries never appear in this category.
            List<GifItem> gifItemList = innerCategory.getGifItemList();
            if (gifItemList == null) {
                gifItemList = new ArrayList<>();
            }

            // getInstance() returns this same singleton, so this reads the object's own webp list.
            gifItemList.addAll(EmotionManager.getInstance().getWebpEmotions());
        }

        return innerCategory;
    }

    /**
     * Adds the inner category only when the list is empty, so repeated calls do not duplicate it.
     * The returned list is the live field.
     */
    public List<GifCategory> getCategories() {
        if (LList.isEmpty(categories)) {
            categories.add(getInnerCategory());
        }

        return categories;
    }

    //检测一个特殊符号是否是内置黄脸的特殊符号;
    public boolean hasEmotion(String specialText) {
        // Only the webp list is searched, so a name that exists only among the plain entries gives
        // false.
        List<GifItem> webpEmotions = EmotionManager.getInstance().getWebpEmotions();
        if (webpEmotions != null) {
            for (GifItem gifItem : webpEmotions) {
                if (gifItem == null) {
                    continue;
                }

                String name = gifItem.getName();
                if (LText.equal(name, specialText)) {
                    // The value read here is the webp resource id stored by addWebpEmotion,
                    // despite the variable name. The method returns true only for a name match
                    // whose stored value is above zero.
                    int gifCount = gifItem.getPosition();
                    if (gifCount > 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    //获取一个特殊符号的position；
    //没有为0;
    public int getEmotionCount(String specialText) {
        // Returns the position of the first webp entry with this name, unchanged even when it is
        // zero, so a found entry and a missing one can look alike to the caller.
        List<GifItem> webpEmotions = EmotionManager.getInstance().getWebpEmotions();
        if (webpEmotions != null) {
            for (GifItem gifItem : webpEmotions) {
                if (gifItem == null) {
                    continue;
                }
                String name = gifItem.getName();
                if (LText.equal(name, specialText)) {
                    return gifItem.getPosition();
                }
            }
        }
        return 0;
    }


    /**
     * Maps a name to its drawable id across both lists and returns 0 when nothing matches. The
     * name must not be null, because name.equals is called on it for every item.
     */
    public int getEmotionCode(String name) {
        List<GifItem> list = getInstance().getAllEmotions();
        // The loop iterates over a copy of the combined list, so it sees a snapshot even if the
        // field changes during the search.
        List<GifItem> ret = new ArrayList();
        if (list != null)
            ret.addAll(list);
        for (GifItem o : ret) {
            String gifName = o.getName();
            // First match wins, and webp entries come first, so a name shared with a plain entry
            // returns the webp entry's drawable.
            if (name.equals(gifName)) {
                return o.getDrawableId();
            }
        }
        return 0;
    }

    /**
     * Moves an item to the front of the recent list by name, trims the list to seven, then
     * persists it. Example: with seven entries A to G, adding H puts H at index 0, the size
     * becomes eight, and G at index 7 is removed. Adding C instead removes the old C first, so the
     * size stays seven and nothing is trimmed.
     */
    public void addRecentEmotion(GifItem item) {
        if (item == null) {
            return;
        }

        // Names stay unique in the list because each insert removes the earlier copy first, so
        // stopping at the first match is enough.
        Iterator<GifItem> iterator = recentEmotions.iterator();
        while (iterator.hasNext()) {
            GifItem gifItem = iterator.next();
            if (gifItem != null && LText.equal(gifItem.getName(), item.getName())) {
                iterator.remove();
                break;
            }
        }

        // The stored object is the caller's item itself, not the catalogue instance with the same
        // name.
        recentEmotions.add(0, item);

        int count = LList.getCount(recentEmotions);
        int MAX_COUNT = 7;
        // One removal is enough because each call grows the list by at most one.
        if (count > MAX_COUNT) {
            recentEmotions.remove(count - 1);
        }

        // On a fresh instance, call getRecentEmotions before this. Otherwise the in-memory list is
        // no longer empty, the stored entries are never loaded, and this save replaces them with
        // only the newly added ones.
        saveRecentEmotions();
    }

    private void saveRecentEmotions() {
        // An empty list is never written, so this method cannot clear the stored value.
        if (LList.isEmpty(recentEmotions))  return;

        // Serializes every field of each item with the shared Gson instance, although
        // getRecentEmotions later uses only the names.
        String recentGif = GsonUtils.getGson().toJson(recentEmotions);
        if (recentGif != null) {
            SharedPreferences.Editor editor = SpManager.getInstance().getUserPreferences().edit();
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this call does not wait on storage.
            editor.putString("SP_INNER_EMOTION_RECENT", recentGif).apply();
        }
    }

    /**
     * Matches by name only and returns the catalogue's own instance, so drawable ids and positions
     * come from the current tables rather than the stored JSON. Returns null when the item is null
     * or no name matches.
     */
    private GifItem findInAllEmotions(GifItem item) {
        if (item != null) {
            for (GifItem gifItem : allEmotions) {
                if (gifItem == null) continue;

                if (LText.equal(gifItem.getName(), item.getName())) {
                    return gifItem;
                }
            }
        }

        return null;
    }

    public List<GifItem> getRecentEmotions() {
        // Reads preferences only while the in-memory list is empty; once anything has been added,
        // storage is not read again.
        if (LList.isEmpty(recentEmotions)) {
            String recentGif = SpManager.getInstance()
                    .getUserPreferences()
                    .getString("SP_INNER_EMOTION_RECENT", "");

            // With nothing stored, the default is the empty string, for which Gson returns null,
            // and the loop below is skipped.
            List<GifItem> items = (List<GifItem>) GsonUtils.getGson()
                    .fromJson(recentGif, new TypeToken<List<GifItem>>() {
                    }.getType());

            // Same cap as MAX_COUNT in addRecentEmotion; the two must agree, or the loaded size
            // and the trimmed size drift apart.
            int max_count = 7;
            if (items != null) {
                GifItem tmpGifItem = null;
                GifItem item = null;
                for (int i = 0; i < items.size(); i ++) {
                    tmpGifItem = LList.getElement(items, i);
                    if (tmpGifItem != null) {
                        // Stored names that are no longer in the catalogue are dropped, so fewer
                        // items may come back than were saved. For example, five saved items of
                        // which one name is gone yield four.
                        item = findInAllEmotions(tmpGifItem);
                        if (item != null) {
                            recentEmotions.add(item);
                        }

                        // Only kept items are counted, so the loop ends once seven stored names
                        // have matched, even if more were saved.
                        if (LList.getCount(recentEmotions) >= max_count) {
                            break;
                        }
                    }
                }
            }
        }

        // If nothing matched, the list stays empty and the next call reads preferences again.
        return recentEmotions;
    }
}
