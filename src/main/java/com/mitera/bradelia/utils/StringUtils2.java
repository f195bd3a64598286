/*
 * Static helpers shared across the app for strings: joining and splitting delimited text, money
 * and count formatting, URIs for remote, file and packaged images, regex extraction of phone
 * numbers and WeChat IDs, and a few Android intents. Every joiner funnels into the varargs join,
 * which drops null and empty parts, so list and filter joins inherit that skipping. Split and join
 * pairs use matching separators. Plain lists use a comma, while skill lists and id sets use "#&#".
 */
package com.mitera.bradelia.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.mitera.bradelia.base.App;
import com.zalsara.lbase.util.LText;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具：拼接、图片地址转 Uri、金额与数量格式化、逗号分隔列表
 */
public class StringUtils2 {

    /**
     * 钱包余额：分转为元
     */
    public static double getBalance(int cents) {
        // Dividing by 100.0 keeps the fraction, e.g. 1250 cents gives 12.5; same result as
        // centToYuan but for int input.
        return cents / 100.0;
    }

    /**
     * 用 separator 连接非空的各段
     */
    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null parts array yields an empty string.
        if (parts != null) {
            for (String part : parts) {
                if (TextUtils.isEmpty(part)) {
                    continue;
                }
                // The separator goes only between kept parts, so {"a", "", null, "b"} with ","
                // gives "a,b"; a null separator concatenates the parts directly.
                if (sb.length() > 0 && separator != null) {
                    sb.append(separator);
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** 用英文逗号连接列表各项 */
    public static String join(List<?> items) {
        return join(",", items);
    }

    /**
     * 用 separator 连接列表各项：LevelBean 取 name，其余取 toString，跳过空项
     */
    public static String join(String separator, List<?> items) {
        List<String> parts = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // Items of this entity contribute their name field, other non-null items their
                // toString(); null items are skipped here, and empty strings are dropped later by
                // the varargs join.
                if (item instanceof com.mitera.bradelia.module.my.entity.LevelBean) {
                    parts.add(((com.mitera.bradelia.module.my.entity.LevelBean) item).name);
                } else if (item != null) {
                    parts.add(item.toString());
                }
            }
        }
        return join(separator, parts.toArray(new String[0]));
    }

    /**
     * With no arguments the pattern is returned as-is, so a literal % in it is never parsed by
     * String.format; a null pattern gives an empty string.
     */
    public static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        return String.format(format, args);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * 去掉城市名末尾的"市"
     */
    public static String shortCityName(String city) {
        // Removes exactly one trailing 市 character; other text is returned unchanged.
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /**
     * 打开筛选页（结果回到 activity 的 requestCode 1000）
     */
    public static void openFilterDialog(android.app.Activity activity) {
        // Starts the filter page for result with request code 1000, so the calling activity's
        // onActivityResult must check that code; the other arguments are passed through as given.
        com.mitera.bradelia.module.filter.FilterFiltrateSelectActivity.start(activity, 1000, null, 5, null);
    }

    /** null 变为空串，去掉首尾空白 */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static long toLong(String text) {
        return LText.getLong(text);
    }

    // ---------------- Uri ----------------

    public static Uri toUri(String url) {
        // Null or empty input returns null rather than a parsed Uri.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }

    public static Uri toImageUri(java.io.File file) {
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * 本地资源图片的 Uri（res://包名/资源id）
     */
    public static Uri getResourceUri(int resId) {
        return Uri.parse(getResourceUrl(resId));
    }

    public static String getResourceUrl(int resId) {
        return "res://" + App.getAppContext().getPackageName() + "/" + resId;
    }

    // ---------------- 数量与金额 ----------------

    /**
     * 一万及以上显示为"x.x万"
     */
    public static String formatCount(long count) {
        // Counts below 10000, including negatives, print as plain numbers.
        if (count < 10000) {
            return String.valueOf(count);
        }
        // Divides by 10000 keeping one decimal and rounding toward zero: 12345 gives 1.2, and
        // 19999 gives 1.9, never 2.0.
        BigDecimal value = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000), 1, BigDecimal.ROUND_DOWN);
        // stripTrailingZeros drops a .0 (20000 gives "2万"), and toPlainString keeps 100000 as
        // "10万" instead of the scientific form 1E+1.
        return value.stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * 分转元，例如 1250 -> 12.5
     */
    public static double centToYuan(long cent) {
        // Same conversion as getBalance, for long values.
        return cent / 100.0;
    }

    /**
     * 分转元文本，去掉末尾的 0，例如 1250 -> "12.5"
     */
    public static String centToYuanText(long cent) {
        // Keeps two decimals truncated toward zero, then removes trailing zeros: 100 gives "1",
        // 1205 gives "12.05", 1250 gives "12.5".
        BigDecimal yuan = BigDecimal.valueOf(cent).divide(BigDecimal.valueOf(100), 2, BigDecimal.ROUND_DOWN);
        return yuan.stripTrailingZeros().toPlainString();
    }

    /**
     * 分转直豆数（1 直豆 = 1 元），不足 1 的部分舍去
     */
    public static int toDisplayAmount(long cent) {
        // Integer division truncates toward zero: 199 gives 1 and -199 gives -1.
        return (int) (cent / 100);
    }

    // ---------------- 逗号分隔列表 ----------------

    public static List<String> splitToList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String item : text.split(",")) {
                // Each piece is trimmed and blank pieces are dropped, so " a, ,b " gives [a, b].
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    public static String listToString(List<String> list) {
        // A null list gives an empty string; null or empty entries are skipped, so splitting the
        // result can return fewer items than the list had.
        return list == null ? "" : join(",", list.toArray(new String[0]));
    }

    // ---------------- 技能词（以 #&# 连接） ----------------

    public static List<String> parseSkillList(String text) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(text)) {
            for (String item : text.split("#&#")) {
                // Unlike splitToList, pieces are not trimmed; only empty pieces from adjacent or
                // leading separators are dropped, so "a#&##&#b" gives [a, b].
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public static String joinSkillList(List<String> skills) {
        // Reverses parseSkillList only for lists with no empty entries and no entry containing
        // #&#.
        return skills == null ? "" : join("#&#", skills.toArray(new String[0]));
    }

    /** #&# 分隔的 id 串去重，保持原顺序 */
    public static java.util.Set<String> splitToSet(String text) {
        // LinkedHashSet keeps the first occurrence of each piece in input order, e.g. "3#&#1#&#3"
        // gives {3, 1}.
        return new java.util.LinkedHashSet<>(parseSkillList(text));
    }

    /** 超过 maxLength 个字符时截断并加省略号 */
    public static String truncate(String text, int maxLength) {
        // Null text and text at or under the limit come back unchanged; otherwise the first
        // maxLength chars get "..." appended, so "abcdefg" with 5 gives "abcde...".
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * 字符长度：汉字等非 ASCII 字符计 2，其余计 1
     */
    public static int getCharLength(String text) {
        int length = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Counts UTF-16 chars: any char below 128 counts 1 and every other char 2, so
                // "ab中" gives 4, and a character outside the BMP is two chars and counts 4.
                length += text.charAt(i) < 128 ? 1 : 2;
            }
        }
        return length;
    }

    public static int getCharLength(CharSequence text) {
        // Converts via toString so both overloads count the same way; null gives 0.
        return text == null ? 0 : getCharLength(text.toString());
    }

    /**
     * 筛选项已选子项的 code 用逗号连接（byName 为 true 时连接 name），未选为空串
     */
    public static String getFilterValue(com.mitera.bradelia.module.commend.entity.FilterBean filter) {
        return getFilterValue(filter, false);
    }

    public static String getFilterValue(com.mitera.bradelia.module.commend.entity.FilterBean filter, boolean byName) {
        List<String> parts = new ArrayList<>();
        // Every non-null sub-filter is included, taking its name or its code; join then drops
        // empty names, so subs with codes 1 and 2 give "1,2".
        if (filter != null && filter.subFilterConfigModel != null) {
            for (com.mitera.bradelia.module.commend.entity.FilterBean sub : filter.subFilterConfigModel) {
                if (sub != null) {
                    parts.add(byName ? sub.name : String.valueOf(sub.code));
                }
            }
        }
        return join(",", parts.toArray(new String[0]));
    }

    /**
     * 打开拨号盘并填入号码（用户自己按拨打）
     */
    public static void callPhone(android.content.Context context, String phone) {
        // Does nothing without a context or a number.
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer, so no call permission is needed and the user
        // places the call.
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Matches an 11-digit number starting with 1 whose second digit is 3–9; the lookarounds stop
     * it matching inside a longer run of digits.
     */
    private static final java.util.regex.Pattern PHONE = java.util.regex.Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");
    /**
     * Matches 6–20 characters: a letter, then letters, digits, - or _, with no further such
     * characters touching either end.
     */
    private static final java.util.regex.Pattern WECHAT = java.util.regex.Pattern.compile("(?<![-_A-Za-z0-9])[A-Za-z][-_A-Za-z0-9]{5,19}(?![-_A-Za-z0-9])");

    /** 交换电话的消息里取出手机号，没有时为 null */
    public static String extractPhone(String text) {
        java.util.regex.Matcher m = PHONE.matcher(text == null ? "" : text);
        // find() returns the first match in the text; null text is searched as empty and yields
        // null.
        return m.find() ? m.group() : null;
    }

    /** 交换微信的消息里取出微信号，没有时为 null */
    public static String extractWechat(String text) {
        java.util.regex.Matcher m = WECHAT.matcher(text == null ? "" : text);
        return m.find() ? m.group() : null;
    }

    /**
     * 复制文字到剪贴板
     */
    public static void copyText(android.content.Context context, String text) {
        // Without a clipboard service nothing is copied; null text is copied as an empty string
        // under the label "text".
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("text", text == null ? "" : text));
        }
    }

    /** 拨打客服电话（打开拨号盘） */
    public static void dialServicePhone(android.content.Context context) {
        // Reads the number from a string resource and reuses callPhone, so an empty resource does
        // nothing.
        callPhone(context, context.getString(com.mitera.bradelia.R.string.appcore_service_phone));
    }

    /** 社交主页链接对应的图标，不认识的站点为 0 */
    public static int getSocialIconResId(String url) {
        // Matches substrings anywhere in the lowercased URL in the order shown; the first hit
        // wins, and anything else, including null, returns 0.
        String host = url == null ? "" : url.toLowerCase();
        if (host.contains("weibo.com")) {
            return com.mitera.bradelia.R.drawable.ic_social_weibo;
        } else if (host.contains("github.com")) {
            return com.mitera.bradelia.R.drawable.ic_social_github;
        } else if (host.contains("zhihu.com")) {
            return com.mitera.bradelia.R.drawable.ic_social_zhihu;
        }
        return 0;
    }
}
