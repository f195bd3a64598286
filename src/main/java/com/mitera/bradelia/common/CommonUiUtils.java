/*
 * Groups stateless UI helpers used across screens: loading avatars into Fresco views with a
 * fallback to sixteen bundled images, testing whether a touch falls outside an EditText, and
 * building spannable strings that color or bold index ranges. It also reads a view's screen or
 * window bounds into an AxisBean, masks phone numbers, and sends the logged-in boss to a company
 * page or a not-opened page. Both avatar loaders depend on getAvatarResId, the highlight builders
 * share the same range check, and openHomePage hands off to openCompanyPage. Apart from one static
 * coordinate buffer, the methods keep no state.
 */
package com.mitera.bradelia.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.company.router.CompanyBrandTracker;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.block.utils.FakeBoldStyle;
import com.mitera.bradelia.module.commend.entity.AutoCompleteIndexBean;
import com.mitera.bradelia.module.completecompany.activity.CompleteCompanyMainActivity;
import com.mitera.bradelia.module.login.entity.BossInfoBean;
import com.mitera.bradelia.module.login.entity.UserBean;
import com.mitera.bradelia.module.main.AxisBean;
import com.mitera.bradelia.module.my.activity.boss.brand.bean.BrandInfoBean;
import com.mitera.bradelia.module.my.activity.homepage.HomePageNotOpenActivity;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ZPUIAvatarDecorationView;

import java.util.List;

import net.bradelia.api.bean.ServerHighlightIndexBean;
import net.bradelia.api.bean.ServerHighlightListBean;

public class CommonUiUtils {
    /**
     * isTouchOutsideEditText passes this as the out-parameter of getLocationInWindow, and every
     * call overwrites both slots. The values are only meaningful right after that call, and all
     * callers share the same array.
     */
    private static final int[] screenLocation = new int[2];

    /**
     * 头像加载
     * 头像地址为空且 index 在[1,16]区间时使用安卓本地固定头像；否则使用传入的头像地址
     */
    public static void loadAvatar(SimpleDraweeView ivAvatar, int index, String avatar) {
        if (ivAvatar == null) {
            return;
        }
        // The bundled image is used only when avatar is empty and index is 1 to 16. For example,
        // an empty avatar with index 5 gives avatar_5, and an empty avatar with index 0 or 17
        // takes this branch and passes avatar to toUri unchanged. A non-empty avatar always wins
        // over any index.
        if (!TextUtils.isEmpty(avatar) || index <= 0 || index >= 17) {
            ivAvatar.setImageURI(StringUtils2.toUri(avatar));
        } else {
            ivAvatar.setImageURI(StringUtils2.getResourceUri(getAvatarResId(index)));
        }
    }

    /**
     * 头像加载（带挂件）
     * 头像地址为空且 index 在[1,16]区间时使用安卓本地固定头像；地址为空时使用默认头像；否则使用该头像地址
     */
    public static void loadAvatarWithDecoration(ZPUIAvatarDecorationView ivAvatar, int index, String avatar, String decoration) {
        if (ivAvatar == null) {
            return;
        }
        // This uses the same index rule as loadAvatar. When the bundled fallback does not apply
        // and avatar is empty, the default head photo is shown instead of giving the view an empty
        // address.
        if (!TextUtils.isEmpty(avatar) || index <= 0 || index >= 17) {
            if (TextUtils.isEmpty(avatar)) {
                ivAvatar.setAvatar(StringUtils2.getResourceUri(R.mipmap.ic_head_photo_default));
            } else {
                ivAvatar.setAvatar(avatar);
            }
        } else {
            ivAvatar.setAvatar(StringUtils2.getResourceUri(getAvatarResId(index)));
        }
        // setDecoration is called only for a non-empty decoration, so an empty one leaves the
        // view's current decoration as it is.
        if (!TextUtils.isEmpty(decoration)) {
            ivAvatar.setDecoration(decoration);
        }
    }

    /**
     * Maps 1..16 to avatar_1..avatar_16. Any other index, including 0 and negatives, returns 0,
     * which is why both loaders only call this after checking the 1..16 range.
     */
    public static int getAvatarResId(int index) {
        int resId = 0;
        switch (index) {
            case 1:
                resId = R.mipmap.avatar_1;
                break;
            case 2:
                resId = R.mipmap.avatar_2;
                break;
            case 3:
                resId = R.mipmap.avatar_3;
                break;
            case 4:
                resId = R.mipmap.avatar_4;
                break;
            case 5:
                resId = R.mipmap.avatar_5;
                break;
            case 6:
                resId = R.mipmap.avatar_6;
                break;
            case 7:
                resId = R.mipmap.avatar_7;
                break;
            case 8:
                resId = R.mipmap.avatar_8;
                break;
            case 9:
                resId = R.mipmap.avatar_9;
                break;
            case 10:
                resId = R.mipmap.avatar_10;
                break;
            case 11:
                resId = R.mipmap.avatar_11;
                break;
            case 12:
                resId = R.mipmap.avatar_12;
                break;
            case 13:
                resId = R.mipmap.avatar_13;
                break;
            case 14:
                resId = R.mipmap.avatar_14;
                break;
            case 15:
                resId = R.mipmap.avatar_15;
                break;
            case 16:
                resId = R.mipmap.avatar_16;
                break;

        }
        return resId;
    }

    /**
     * edittext black area touch
     */
    public static boolean isTouchOutsideEditText(View editText, MotionEvent ev) {
        // A view that is not an EditText, including null, makes the method return false.
        if (editText instanceof EditText) {
            editText.getLocationInWindow(screenLocation);
            int left = screenLocation[0], top = screenLocation[1],
                    bottom = top + editText.getHeight(), right = left + editText.getWidth();
            // The test is strict on every side, so a touch exactly on an edge counts as outside.
            // For example, left 100 and width 200 give right 300: an x of 100 or 300 returns true,
            // while 150 returns false if y is also inside.
            if (!(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the server variants, this one dereferences sourceString and ranges directly and
     * returns a builder even for empty text. Ranges that fail the bounds check are skipped.
     */
    public static SpannableStringBuilder highlightAutoComplete(String sourceString, List<AutoCompleteIndexBean> ranges, int highlightColor) {
        int length = sourceString.length();
        SpannableStringBuilder styled = new SpannableStringBuilder(sourceString);
        int count = ranges.size();
        for (int i = 0; i < count; i++) {
            AutoCompleteIndexBean r = ranges.get(i);
            if (r == null) {
                continue;
            }
            final int from = r.startIdx;
            final int to = r.endIdx;
            // Only ranges with 0 <= from < to <= length are applied. With a 10-character string,
            // (2, 5) colors characters 2 to 4, while (8, 12) or (5, 5) is ignored, so setSpan
            // never sees indices outside the text.
            if (from >= 0 && to > from && to <= length) {
                // INCLUSIVE_EXCLUSIVE gives the color to text later inserted at the span's start
                // but not to text inserted at its end.
                styled.setSpan(new ForegroundColorSpan(highlightColor), from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        return styled;
    }

    public static SpannableStringBuilder highlightServerText(String sourceString, List<ServerHighlightListBean> ranges, int highlightColor) {
        // Null or empty text returns null rather than an empty builder, so callers must handle
        // null. A null ranges list returns the text unstyled.
        if (TextUtils.isEmpty(sourceString)) {
            return null;
        }
        int length = sourceString.length();
        SpannableStringBuilder styled = new SpannableStringBuilder(sourceString);
        if (ranges != null) {
            int count = ranges.size();
            for (int i = 0; i < count; i++) {
                ServerHighlightListBean r = ranges.get(i);
                if (r == null) {
                    continue;
                }
                final int from = r.startIndex;
                final int to = r.endIndex;
                if (from >= 0 && to > from && to <= length) {
                    styled.setSpan(new ForegroundColorSpan(highlightColor), from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return styled;
    }

    /**
     * This matches highlightServerText except that each range bean is read through start and end.
     */
    public static SpannableStringBuilder highlightServerIndex(String sourceString, List<ServerHighlightIndexBean> ranges, int highlightColor) {
        if (TextUtils.isEmpty(sourceString)) {
            return null;
        }
        int length = sourceString.length();
        SpannableStringBuilder styled = new SpannableStringBuilder(sourceString);
        if (ranges != null) {
            int count = ranges.size();
            for (int i = 0; i < count; i++) {
                ServerHighlightIndexBean r = ranges.get(i);
                if (r == null) {
                    continue;
                }
                final int from = r.start;
                final int to = r.end;
                if (from >= 0 && to > from && to <= length) {
                    styled.setSpan(new ForegroundColorSpan(highlightColor), from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return styled;
    }

    /**
     * This uses the same null rules and range check as highlightServerText, but each valid range
     * gets a FakeBoldStyle span instead of a color span.
     */
    public static SpannableStringBuilder boldHighlight(String sourceString, List<ServerHighlightListBean> ranges) {
        if (TextUtils.isEmpty(sourceString)) {
            return null;
        }
        int length = sourceString.length();
        SpannableStringBuilder styled = new SpannableStringBuilder(sourceString);
        if (ranges != null) {
            int count = ranges.size();
            for (int i = 0; i < count; i++) {
                ServerHighlightListBean r = ranges.get(i);
                if (r == null) {
                    continue;
                }
                final int from = r.startIndex;
                final int to = r.endIndex;
                if (from >= 0 && to > from && to <= length) {
                    styled.setSpan(new FakeBoldStyle(1), from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return styled;
    }

    public static class ScreenPoint {
        public int first;
        public int second;
    }

    public static AxisBean getViewAxis(Activity activity, View targetView) {
        // Returns null when there is no activity, the activity is finishing, or there is no view,
        // so the window lookup below is skipped in those cases.
        if (activity == null || activity.isFinishing() || targetView == null) {
            return null;
        }
        int[] location = new int[2];
        targetView.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible display frame is subtracted from the screen y. For example, a
        // screen y of 300 with a frame top of 72 gives 228, while x stays in screen coordinates.
        int statusBarHeight = rect.top;

        // Width and height are the sizes from the last measure pass, so they are 0 if the view has
        // not been measured yet.
        return new AxisBean(x, y - statusBarHeight, targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
    }

    /**
     * Unlike getViewAxis, this returns window-relative coordinates with no top adjustment and no
     * null checks, so target must be non-null.
     */
    public static AxisBean getViewAxisInWindow(View target) {
        int[] location = new int[2];
        target.getLocationInWindow(location);
        int x = location[0];
        int y = location[1];
        return new AxisBean(x, y, target.getMeasuredWidth(), target.getMeasuredHeight());
    }

    //手机号脱敏统一处理
    public static String maskPhone(String geekPhone) {
        if (geekPhone == null) {
            return "";
        }
        // Keeps the first three characters and masks by length: 6 characters give "123 ***" and 7
        // give "123 ****". Lengths 8 and 9 keep the characters from index 6 on, and lengths 10 and
        // 11 keep those from index 7 on.
        switch (geekPhone.length()) {
            case 6:
                geekPhone = geekPhone.substring(0, 3) + " ***";
                break;
            case 7:
                geekPhone = geekPhone.substring(0, 3) + " ****";
                break;
            case 8:
            case 9:
                // For example, "123456789" becomes "123 *** 789".
                geekPhone = geekPhone.substring(0, 3) + " *** " + geekPhone.substring(6, geekPhone.length());
                break;
            case 10:
            case 11:
                // For example, "12345678901" becomes "123 **** 8901".
                geekPhone = geekPhone.substring(0, 3) + " **** " + geekPhone.substring(7, geekPhone.length());
                break;
        }
        // Any other length, such as 5 or 12, is returned unmasked.
        return geekPhone;
    }
    /**
     * Does nothing when no user is logged in or the user has no boss info. Otherwise it opens the
     * first brand's company page or starts HomePageNotOpenActivity.
     */
    public static void openHomePage(Activity activity){
        UserBean userBean = UserManager.getLoginUser();
        BossInfoBean bean = userBean != null ? userBean.bossInfo : null;

        if (bean == null){
            return;
        }

        // The company page opens only for a boss whose certification equals 3 and whose brand list
        // has a non-null first element, checked through LList.getElement before get(0). Failing
        // any of these leads to the not-opened page.
        if (UserManager.isBoss(userBean) && bean.certification == 3
                && LList.getElement(bean.brandList, 0) != null) {
            openCompanyPage(activity, bean.brandList.get(0), bean.companyActiveUrl);
        } else {
            ActivityUtils.startActivity(activity, new Intent(activity, HomePageNotOpenActivity.class));
        }
    }
    /**
     * mainCompany is dereferenced without a check, so callers must pass a non-null brand. A brand
     * whose decoration is complete launches the brand tracker at index 0; otherwise the
     * complete-company flow starts.
     */
    public static void openCompanyPage(Activity contextActivity, BrandInfoBean mainCompany, String companyUrl){
        if(mainCompany.isDecorateComplete) {
            CompanyBrandTracker.builder().setIndex(0).setContext(contextActivity).launch();
        } else {
            CompleteCompanyMainActivity.start(contextActivity);
        }
    }
}
