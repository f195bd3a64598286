/*
 * Keeps a short history of version strings for each data file in SharedPreferences and answers
 * whether a server version still needs downloading. Each file has its own preferences space, named
 * fileName plus _versionlist, holding one entry under the file name: the versions joined with ##,
 * oldest first. getVersionStatus classifies a version against that list and isVersionValid turns
 * the status into a yes/no answer. updateVersionRecord takes the same status code to write the new
 * version, so a caller should pass it the code getVersionStatus returned. The getters read the
 * list back to pick the first, current or previous version.
 */
package com.selrara.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mitera.apm.event.ApmAnalyzer;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.LinkedList;
import java.util.List;

public class VersionUtil {

    // Status codes: 100 already recorded, 101 first download, 102 append,
    // 103 replace the oldest entry, -1 unreadable record.
    public static synchronized int getVersionStatus(String fileName, float version) {
        // Versions are compared as Float.toString text, so 2f is looked up as 2.0 and matches only
        // if it was stored in that same form.
        String strVersion = Float.toString(version);
        SharedPreferences versionSP = SpManager.getInstance().getSpacePreferences(fileName + "_versionlist");
        String versionList = versionSP.getString(fileName, "");
        if (TextUtils.isEmpty(versionList))
            return 101;
        List listv = splitVersionList(versionList);
        if (LList.isEmpty(listv)) {
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_versioncheck_fail")
                    .addParam("", "解析版本列表失败")
                    .addParam("", fileName)
                    .commit();
            return -1;
        }
        if (listv.contains(strVersion))
            return 100;
        // Writes through updateVersionRecord keep the list at two entries at most: one entry gives
        // 102 (append), two give 103 (rotate). For example, 1.0##2.0 with version 3.0 gives 103.
        if (listv.size() < 2) {
            return 102;
        } else {
            return 103;
        }

    }

    public static boolean isVersionValid(String fileName, float version) {
        int code = getVersionStatus(fileName, version);
        return isValidStatus(code);
    }



    /**
     * code should be a status from getVersionStatus; 100 or any unknown code writes nothing and
     * falls through to the failure event and false. commit() is used, so the return value is the
     * result of the synchronous write.
     */
    public static synchronized boolean updateVersionRecord(String fileName, float version, int code) {
        try {
            String strVersion = Float.toString(version);
            if (code == -1) {
                // An unreadable record is cleared and replaced by the new version alone.
                SpManager.getInstance().getSpacePreferences(fileName + "_versionlist").edit().clear().apply();
                return SpManager.getInstance().getSpacePreferences(fileName + "_versionlist").edit().putString(fileName, strVersion).commit();
            } else if (code == 101) {
                return SpManager.getInstance().getSpacePreferences(fileName + "_versionlist").edit().putString(fileName, strVersion).commit();
            } else {
                List listv = getVersionList(fileName);
                if (code == 102) {
                    listv.add(strVersion);

                    return SpManager.getInstance().getSpacePreferences(fileName + "_versionlist").edit().putString(fileName, joinVersionList(listv)).commit();
                } else if (code == 103) {
                    // For 103 the oldest entry is dropped and the new one is appended, so 1.0##2.0
                    // plus 3.0 becomes 2.0##3.0; a list holding a single entry is written back
                    // unchanged.
                    LinkedList listv1 = new LinkedList(listv);
                    if (listv1.size() > 1) {
                        listv1.removeFirst();
                        listv1.addLast(strVersion);
                    }
                    return SpManager.getInstance().getSpacePreferences(fileName + "_versionlist").edit().putString(fileName, joinVersionList(listv1)).commit();
                }
            }
        } catch (Exception e) {
            // After an exception, both this event and the generic failure event below are
            // committed before false is returned.
            ApmAnalyzer.create()
                    .setActionAndType("action_basedata_exception", "type_versionupdate_fail")
                    .addParam("", e.toString())
                    .addParam("", fileName)
                    .commit();
        }

        ApmAnalyzer.create()
                .setActionAndType("action_basedata_exception", "type_versionupdate_fail")
                .addParam("", "更新版本信息失败")
                .addParam("", fileName)
                .commit();
        return false;
    }

    public static List<String> getVersionList(String fileName) {
        SharedPreferences versionSP = SpManager.getInstance().getSpacePreferences(fileName + "_versionlist");
        String versionList = versionSP.getString(fileName, "");
        return splitVersionList(versionList);
    }

    public static String getFirstVersion(String fileName) {
        LinkedList ll = new LinkedList<String>(getVersionList(fileName));
        // LinkedList.getFirst throws NoSuchElementException when no version is recorded for the
        // file.
        return (String) ll.getFirst();
    }

    public static String getCurrentVersion(String fileName){
        LinkedList ll = new LinkedList<String>(getVersionList(fileName));
        // The preferred version comes from one shared preferences space rather than the per-file
        // one. It is used only if it appears in this file's list; otherwise the newest, last entry
        // is returned.
        SharedPreferences versionsharedPreferences = SpManager.getInstance().getSpacePreferences("exact_version_fileIndex");
        String cacheVersion = versionsharedPreferences.getString("versioncode","");
        if (!LText.isEmptyOrNull(cacheVersion) && ll.contains(cacheVersion))
            return cacheVersion;
        return (String) ll.getLast();
    }

    public static String getDowngradeVersion(String fileName, String current){
        LinkedList ll = new LinkedList<String>(getVersionList(fileName));
        String lastVersion = "";
        // The loop does not stop at a match, so with duplicate entries the entry before the last
        // match wins; if current is first or absent, lastVersion stays empty.
        for (int i=0; i<ll.size(); i++) {
            if (ll.get(i).equals(current) && i>0)
                lastVersion = (String)ll.get(i-1);
        }
        // The downgrade event is committed on every call, including when no earlier version was
        // found.
        ApmAnalyzer.create()
                .setActionAndType("action_basedata_exception", "type_version_desgrade")
                .addParam("", "")
                .addParam("", current)
                .addParam("", lastVersion)
                .addParam("", fileName)
                .commit();
        return lastVersion;
    }

    private static List splitVersionList(String joined) {
        String sep = "##";
        return BaseDataUtils.splitString(joined, sep);
    }

    private static String joinVersionList(List listv) {
        String sep = "##";
        return BaseDataUtils.joinStrings(listv, sep);
    }


    public static boolean isValidStatus(int status) {
        // -1 counts as valid, so an unreadable record triggers a fresh download; only 100 and
        // unknown codes return false.
        return (status == 101 ||
                status == 102 ||
                status == 103 ||
                status == -1);
    }

}
