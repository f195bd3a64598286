/*
 * Maps a numeric feed or jump type to the page name string that the home-page analytics events
 * send as p. Types 15 and 19 keep the initial "mypublish". Any value without a case, such as 0 or
 * 14, returns "customPage" straight from default, which is the same name 6, 7, 11 and 13 map to.
 */
package com.mitera.bradelia.module.boss.homepage;

public class FeedTypeNames {
    public static String toPageTypeName(int type) {
        String pageName = "mypublish";
        switch (type) {
            case 1:
                pageName = "getfeed";
                break;
            case 2:
            case 5:
                pageName = "myget";
                break;
            case 3:
                pageName = "topicfeed";
                break;
            case 4:
            case 17:
                pageName = "answerfeed";
                break;
            case 6:
            case 7:
            case 11:
            case 13:
                pageName = "customPage";
                break;
            case 8:
                pageName = "audioplay";
                break;
            case 9:
                pageName = "myCourse";
                break;
            case 10:
                pageName = "videoplay";
                break;
            case 12:
                pageName = "explore";
                break;
            // These two cases reach the break with pageName untouched, which is the only way the
            // result is "mypublish".
            case 15:
            case 19:
                break;
            case 16:
                pageName = "companycircle";
                break;
            case 18:
                pageName = "myhome";
                break;
            case 20:
                pageName = "dynamicdetail";
                break;
            case 21:
                pageName = "bosslist";
                break;
            case 22:
                pageName = "geeklist";
                break;
            case 23:
                pageName = "transfer";
                break;
            case 24:
                pageName = "pioneerlist";
                break;
            default:
                return "customPage";
        }
        return pageName;
    }
}
