/*
 * Carries the data for drawing a share picture: titles, boss details, three text lines, date
 * parts, page and QR links, and two nested share payloads. The Bitmap fields are transient, so
 * Gson leaves them out by default and they are filled after parsing. equals and hashCode both use
 * the same fifteen fields, the four ints and eleven strings, so two replies that differ only in
 * other fields count as equal; a field added to one method must be added to the other as well.
 */
package net.bradelia.api;

import android.graphics.Bitmap;

import net.bradelia.api.bean.BaseServerBean;
import net.bradelia.base.HttpResponse;

public class GetWjdSharePictureResponse extends HttpResponse {
    public String url;              // 页面地址
    public String mainTitle;        // 分享图标题1
    public String subTitle;         // 分享图标题2
    public int backGroundNumber;    // 分享图背景图id
    public String backGroundImage;  // 分享图背景图地址
    public String headImageUrl;     //分享图老板头像
    public String bossName;         // 老板姓名
    public String brandName;        // 老板公司名称
    public String bossTitle;        // 老板title
    public String shareTextOne;     // 分享图显示内容1
    public String shareTextTwo;     // 分享图显示内容2
    public String shareTextThree;   // 分享图显示内容3
    public int bossId;              // 老板id
    public int jobId;               // 岗位id
    /**
     * Transient, so Gson skips it by default; nothing in this class sets these three bitmaps.
     */
    public transient Bitmap avatar;     // 老板头像图对象
    public transient Bitmap nomalUrlCode;//普通二维码
    public transient Bitmap url2Qrcode;  // 页面二维码图对象
    public String monthAndDays;     // 时间-月
    public String enMonth;          // 时间-英文月份
    public String weekOfDay;        // 时间-周几
    public String days;             // 时间-天
    public int year;                // 时间-年
    public String lv2TypeText;      //分享图（专业名称）
    public String miniQrcodeUrl;    // 小程序二维码url

    public String headMainTitle;    //微信小程序首页分享
    public String headSubTitle;     //微信小程序首页分享
    public JobLinkShare jobLinkShare; //头像分享分享
    public JobPictureShare jobPictureShare; //图片分享图
    public int shareInMini;     //页面配置

    /**
     * Link-style share payload parsed as a nested object; it takes no part in equals or hashCode.
     */
    public static class JobLinkShare extends BaseServerBean {
        public String headImageUrl;     // thumb
        public String shareText;        // title
        public String url;
    }

    /**
     * Picture-style share payload whose transient bitmaps Gson also skips by default, just like
     * the outer ones; it is left out of equals and hashCode.
     */
    public static class JobPictureShare extends BaseServerBean {
        public int type;
        public transient Bitmap avatar;    // 老板头像图对象
        public String headImageUrl;     // thumb
        public String welcomeText;      // 您好
        public String jobNames;         // 在招岗位名称
        public String jobCityAndRequire;// 岗位地区和学历
        public String jobListCountText; // 岗位数量
        public String bossName;         // 老板姓名
        public String bossBrandAndTitle;// 老板公司、老板头衔
        public String dateText;         // 尽快加入我们（日期）
        public String jobTips;          // 分享岗位文本
        public String jobSalary;        // 岗位薪水范围
        public String url;
        public transient Bitmap nomalUrlCode;//普通二维码
        public transient Bitmap url2Qrcode;  // 页面二维码图对象
    }

    /**
     * Requires the exact same class, so a subclass instance is never equal; the four ints are
     * checked first, then each string, where two nulls match and a null against a value does not.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        GetWjdSharePictureResponse that = (GetWjdSharePictureResponse) obj;

        if (bossId != that.bossId) {
            return false;
        }
        if (jobId != that.jobId) {
            return false;
        }
        if (backGroundNumber != that.backGroundNumber) {
            return false;
        }
        if (year != that.year) {
            return false;
        }
        // Null-safe comparison: equals is called only on a non-null field, otherwise both sides
        // must be null.
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        if (mainTitle != null ? !mainTitle.equals(that.mainTitle) : that.mainTitle != null) {
            return false;
        }
        if (subTitle != null ? !subTitle.equals(that.subTitle) : that.subTitle != null) {
            return false;
        }
        if (headImageUrl != null ? !headImageUrl.equals(that.headImageUrl) : that.headImageUrl != null) {
            return false;
        }
        if (bossName != null ? !bossName.equals(that.bossName) : that.bossName != null) {
            return false;
        }
        if (brandName != null ? !brandName.equals(that.brandName) : that.brandName != null) {
            return false;
        }
        if (bossTitle != null ? !bossTitle.equals(that.bossTitle) : that.bossTitle != null) {
            return false;
        }
        if (shareTextOne != null ? !shareTextOne.equals(that.shareTextOne) : that.shareTextOne != null) {
            return false;
        }
        if (shareTextTwo != null ? !shareTextTwo.equals(that.shareTextTwo) : that.shareTextTwo != null) {
            return false;
        }
        if (shareTextThree != null ? !shareTextThree.equals(that.shareTextThree) : that.shareTextThree != null) {
            return false;
        }
        return monthAndDays != null ? monthAndDays.equals(that.monthAndDays) : that.monthAndDays == null;

    }

    /**
     * Folds the same fields as equals, in a different order, which does not matter for
     * consistency, multiplying by 31 at each step with int overflow wrapping silently; a null
     * string adds 0. For example, bossId 2 and a null url give 2*31+0 = 62, then jobId 5 gives
     * 62*31+5 = 1927.
     */
    @Override
    public int hashCode() {
        int result = bossId;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + jobId;
        result = 31 * result + (mainTitle != null ? mainTitle.hashCode() : 0);
        result = 31 * result + (subTitle != null ? subTitle.hashCode() : 0);
        result = 31 * result + backGroundNumber;
        result = 31 * result + (headImageUrl != null ? headImageUrl.hashCode() : 0);
        result = 31 * result + (bossName != null ? bossName.hashCode() : 0);
        result = 31 * result + (brandName != null ? brandName.hashCode() : 0);
        result = 31 * result + (bossTitle != null ? bossTitle.hashCode() : 0);
        result = 31 * result + (shareTextOne != null ? shareTextOne.hashCode() : 0);
        result = 31 * result + (shareTextTwo != null ? shareTextTwo.hashCode() : 0);
        result = 31 * result + (shareTextThree != null ? shareTextThree.hashCode() : 0);
        result = 31 * result + year;
        result = 31 * result + (monthAndDays != null ? monthAndDays.hashCode() : 0);
        return result;
    }
}
