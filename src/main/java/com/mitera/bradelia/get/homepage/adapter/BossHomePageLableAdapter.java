/*
 * Binds each BossLableBean to a list row. The row shows the label, a summary line and up to four
 * supporter avatars. The summary line joins the latest supporter's shortened name, the support
 * count and a fixed suffix. bindLabelItem fills the text views, then loadSupporterAvatars rebuilds
 * the avatar strip from scratch. ellipsize is a static helper that trims names by display width.
 */
package com.mitera.bradelia.get.homepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

import net.bradelia.api.bean.BossLableBean;

/**
 * Boss's home page label list adapter
 */
public class BossHomePageLableAdapter extends BaseQuickAdapter<BossLableBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, BossLableBean item) {
        bindLabelItem(helper, item);
    }

    public BossHomePageLableAdapter() {

        super(GetResources.LayoutRes.get_activity_boss_home_page_lable_item);
    }


    protected void bindLabelItem(BaseViewHolder helper, BossLableBean bossLableBean) {

        // A null bean leaves the row as it was last bound.
        if (bossLableBean == null) return;
        boolean hasImgs = LList.getCount(bossLableBean.supporterAvatarList) > 0;
        boolean hasAddUpName = !TextUtils.isEmpty(bossLableBean.lastestSupporterName);
        // With no supporter name the summary is empty. Otherwise the name is cut to a width of 6
        // wide characters and the count is appended, e.g. "Alexandra", 3 becomes "Alexandra3" plus
        // the suffix.
        String addUpContent = hasAddUpName ? ellipsize(bossLableBean.lastestSupporterName, 6) + ((bossLableBean.supportCount > 1) ? "" : "") + bossLableBean.supportCount + " 位微信好友认可" : "";
        // The summary view's visibility follows whether avatars exist, not whether a name was
        // found.
        helper.setText(GetResources.IdRes.rb_lable, bossLableBean.label)
                .setText(GetResources.IdRes.tv_like_content_bottom, addUpContent)
                .setVisible(GetResources.IdRes.tv_like_content_bottom, hasImgs);

        loadSupporterAvatars(bossLableBean, helper.getView(GetResources.IdRes.fl_header));
    }

    private void loadSupporterAvatars(BossLableBean lableBean, LinearLayout fl_header) {
        List<String> icons = lableBean.supporterAvatarList;
        boolean hasIcons = LList.getCount(icons) > 0;
        // Rows are recycled, so old avatars are cleared first; without this, avatars from an
        // earlier label would pile up.
        fl_header.removeAllViews();
        if (hasIcons) {
            // At most four avatars are shown. Blank URLs are skipped, so fewer may appear while
            // the strip stays visible.
            for (int i = 0, len = Math.min(4, icons.size()); i < len; i++) {
                String icon = icons.get(i);
                if (LText.empty(icon)) continue;
                SimpleDraweeView avatar = createAvatarView(fl_header.getContext(), fl_header);
                avatar.setImageURI(StringUtils2.toUri(icon));
                fl_header.addView(avatar);
            }
        }
        fl_header.setVisibility(hasIcons ? View.VISIBLE : View.GONE);
    }

    private SimpleDraweeView createAvatarView(Context context, LinearLayout fl_header) {
        return (SimpleDraweeView) LayoutInflater.from(context).inflate(GetResources.LayoutRes.get_activity_boss_home_page_lable_item_image_header, fl_header, false);
    }


    /**
     * Width-based trimming. Characters with a code point above 255 count as two units and the
     * others as one, with a budget of maxLen * 2 units.
     */
    public static CharSequence ellipsize(CharSequence sequence, int maxLen) {
        if (TextUtils.isEmpty(sequence)) {
            return "";
        }
        int len = sequence.length();
        int validLen = 0, parseLen = 0;
        int maxValidLen = maxLen * 2;
        while (parseLen < len) {
            // The checks run before each character. Reaching the budget exactly stops here, e.g.
            // maxLen 6 and 14 ASCII letters keep 12 and add "...".
            if (validLen == maxValidLen) break;
            // Overshoot case: 11 ASCII characters (11 units) plus a wide one (13 units) drop that
            // wide character, leaving 11 characters and "...".
            if (validLen > maxValidLen) {
                parseLen--;
                break;
            }
            int cv = Character.codePointAt(sequence, parseLen);
            if (cv > 255) {
                ++validLen;
            }
            ++parseLen;
            ++validLen;
        }
        // "..." is added only when characters were cut off.
        return new StringBuilder().append(sequence.subSequence(0, parseLen)).append(parseLen < len ? "..." : "").toString();
    }

}
