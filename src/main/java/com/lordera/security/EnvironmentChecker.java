/*
 * Decides whether the app runs on an emulator-like device and, on a first install, whether its
 * signing certificate hashes to a fixed value. It keeps a bitmask result in the SharedPreferences
 * file "Checker" under key "s". The constructor loads the stored value and starts a background
 * thread running run() only when nothing is stored (-1) or the last result was 1; any other stored
 * value is served by getResult unchanged. run() sets the result to 0 or 1 from
 * isEnvironmentUnsafe. In the main process it then saves the result, reports an emulator through
 * CrashReport and the listener, and on a first install ORs in 2 when the certificate check fails.
 * Certificates are read reflectively from the APK through the platform PackageParser, with
 * PackageManager as the fallback.
 */
package com.lordera.security;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.DisplayMetrics;

import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.process.ProcessUtil;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 1、判断是否处于模拟器环境中；
 * 2、重打包
 */
public class EnvironmentChecker implements Runnable {
    /**
     * 结果缓存
     * 0：ok
     * 1：模拟器
     * 2：重打包
     * 3：模拟器+重打包
     */
    private volatile int result;
    /**
     * Read by the worker thread for preferences, the process check and package lookups.
     */
    private Context context = null;
    /**
     * Its onEmulatorDetected is called on the worker thread, not the thread that built this
     * object.
     */
    private CheckListener listener = null;
    public EnvironmentChecker(Context context, CheckListener listener) {
        this.context = context;
        this.listener = listener;
        // Runs last, so context and listener are already set when the worker thread starts.
        startCheck();
    }

    /**
     * May return -1 until the first check completes on a fresh install, and a stored 1 while a
     * recheck is still running.
     */
    public int getResult() {
        return this.result;
    }

    private void startCheck() {
        try {
            result = loadStoredResult();
            // Stored results 0, 2 and 3 are never rechecked; a stored 1 is re-examined on every
            // start.
            if(result == -1 || result == 1) { //第一次安装或上次检测为模拟器
                Thread t = new Thread(this);
                t.start(); //开启检测
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            // Captured before result is overwritten, so a first install (-1) can still be
            // recognised below.
            int lastResult = result;
            // A rerun only happens from a stored 1, which has no bit 2, so replacing the value
            // here loses no repackage flag.
            result = isEnvironmentUnsafe(context) ? 1 : 0;
            // Only the main process saves and reports; other processes keep the result in memory
            // only.
            if(ProcessUtil.isMainProcess(context)) {
                saveResult(); //存储并缓存结果
                if(result == 1) {
                    CrashReport.postCatchedException(new Exception("Device is simulator!!!"));
                    if (this.listener != null) this.listener.onEmulatorDetected();
                }
                if(lastResult == -1) { //第一次安装
                    /* 检测重打包 */
                    if (!hasExpectedSignature(context)) {
                        // Example: an emulator whose certificate fails the check gives 1 | 2 = 3,
                        // which is saved again.
                        result = result | 2; //signature mismatch
                        saveResult();
                        CrashReport.postCatchedException(new Exception("Repackage!!!  value = [" + result + "]"));
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The -1 default means no check has been saved yet.
     */
    private int loadStoredResult() {
        SharedPreferences sp = context.getSharedPreferences("Checker", Context.MODE_PRIVATE);
        return sp.getInt("s", -1);
    }
    private void saveResult() {
        SharedPreferences sp = context.getSharedPreferences("Checker", Context.MODE_PRIVATE);
        // commit() writes synchronously, which is acceptable here because it only runs from run()
        // on the worker thread.
        sp.edit().putInt("s", result).commit();
    }

    /**
     * True when Build.PRODUCT contains "vbox" or "sdk", or when Build.FINGERPRINT starts with
     * "generic".
     */
    private static boolean isEmulatorBuild() {
        boolean rs = false;
        if (Build.PRODUCT.contains("vbox") || Build.PRODUCT.contains("sdk")) {
            rs = true;
        }
        if (!rs && Build.FINGERPRINT.startsWith("generic")) {
            rs = true;
        }
        return rs;
    }

    private static boolean hasEmulatorDevNodes() {
        // If the shell fails, execShellCommand yields "", so this check returns false.
        String s = execShellCommand("ls /dev/");
        if(s.contains("vbox")) {
            return true;
        }
        if(s.contains("qemu")) {
            return true;
        }
        return false;
    }

    /**
     * Stops at the first positive check. The last one flags the device when isNonPhysicalStorage
     * is false, which happens only below API 23 with no readable mmcblk0 value and no exynos
     * entry.
     */
    public static boolean isEnvironmentUnsafe(Context context) {
        if(isEmulatorBuild()) {
            return true;
        }
        if (hasEmulatorDevNodes()) {
            return true;
        }
        if (!isNonPhysicalStorage()) {
            return true;
        }
        return false;
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Starts "sh", writes the command to its stdin followed by "exit", waits for the shell to end,
     * and then reads its standard output. Each output line is returned with a trailing "\n". An IO
     * or interrupt failure returns whatever was collected, usually "".
     */
    public static String execShellCommand(String... cmd){
        Process p = null;
        DataOutputStream os = null;
        BufferedReader r = null;
        StringBuilder sb = new StringBuilder();
        try {
            p= Runtime.getRuntime().exec("sh");
            if(p!=null){
                os = new DataOutputStream(p.getOutputStream());
                // Arguments are written with no separator, so execShellCommand("ls ", "/dev/")
                // sends "ls /dev/"; the shown callers pass one full command.
                for(String msg : cmd){
                    os.write(msg.getBytes());
                }
                os.writeBytes("\n");
                os.flush();
                os.writeBytes("exit\n");
                os.flush();
                p.waitFor();
                r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line = null;
                while((line=r.readLine())!=null){
                    sb.append(line).append("\n");
                }
            }
        } catch (IOException | InterruptedException e1) {
            e1.printStackTrace();
        } finally {
            closeQuietly(os);
            closeQuietly(r);
            if(p!=null){
                try {
                    p.destroy();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    /**
     * 检测是否为全闪存机
     */
    private static boolean isNonPhysicalStorage() {
        // On API 23 and later this returns true without checking, so the storage test never flags
        // those devices.
        if (Build.VERSION.SDK_INT >= 23) return true; //Android 6.0 以上系统按全闪存处理

        // Any one non-empty mmcblk0 identifier is enough to return true.
        if (hasNonEmptyFile("/sys/block/mmcblk0/device/type")) return true;

        if (hasNonEmptyFile("/sys/block/mmcblk0/device/name")) return true;

        if (hasNonEmptyFile("/sys/block/mmcblk0/device/cid")) return true;

        if (hasExynosChip()) return true;

        return false;
    }

    private static boolean hasExynosChip() {
        String s = execShellCommand("ls /sys/devices/system | grep exynos");
        // A matching grep line such as "exynos\n" is longer than one character, while no match
        // gives "".
        if(s != null && s.length() > 1) {
            return true;
        }
        return false;
    }

    /**
     * Reads only the first line; a missing, unreadable or empty file, or a first line of only
     * whitespace, gives false.
     */
    private static boolean hasNonEmptyFile(String file) {
        String content = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(new File(file)));
            content = br.readLine();
        } catch (Throwable t) {
        }
        closeQuietly(br);
        return content != null && !content.trim().equals("");
    }


    //校验签名的hashCode是否为预期值
    private static boolean hasExpectedSignature(Context ctx) {
        // The PackageManager class-name check and the hook scan only post CrashReport reports and
        // do not change the result. Each certificate's toCharsString() is hashed with
        // String.hashCode, written as lowercase hex and compared case-insensitively with a fixed
        // value. The result is true if any certificate matches, and false on no match or on any
        // exception.
        boolean res = false;
        try {
            PackageManager pm = ctx.getPackageManager();
            String clazz = pm.getClass().getName();
            boolean exp = "android.app.ApplicationPackageManager".equals(clazz);
            if (!exp) {
                CrashReport.postCatchedException(new Exception("PackageManager was replaced!!!  value = [" + clazz + "]"));
            } else if (isHooked()) { // xposed or substrate
                CrashReport.postCatchedException(new Exception("The System is hooked"));
            }
            String pkgName = ctx.getPackageName();
            // readApkSignatures returns null on any reflective failure, which switches the code to
            // the GET_SIGNATURES lookup.
            Signature[] sigs = readApkSignatures(ctx.getApplicationInfo().sourceDir);
            if(sigs == null) {
                PackageInfo pkgInfo = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                sigs = pkgInfo.signatures;
            }
            for (Signature sig : sigs) {
                Signature sign = sig;
                String md5 = Integer.toHexString(sign.toCharsString().hashCode());
                if ("1c9ecc8".equalsIgnoreCase(md5)) {
                    res = true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return res;
    }

    /**
     * Reruns the full certificate check, including its CrashReport reports, and inverts it.
     */
    public static boolean isSignatureInvalid(Context context) {
        return !hasExpectedSignature(context);
    }

    /**
     * Scans this process's own memory map for "XposedBridge.jar" or "libsubstrate.so". It returns
     * false when the file can't be read. Returning from inside the loop still closes the reader
     * through finally.
     */
    public static boolean isHooked() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.contains("XposedBridge.jar") || line.contains("libsubstrate.so"))
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return false;
    }

    /**
     * Performs the same memory-map scan as isHooked, limited to "XposedBridge.jar".
     */
    public static boolean hasXposedBridge() {
        BufferedReader reader = null;
        boolean result = false;
        try {
            reader = new BufferedReader(new FileReader("/proc/self/maps"));
            String line = null;
            while ((line = reader.readLine()) != null) {
                if (line.contains("XposedBridge.jar")) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return result;
    }

    /**
     * Creates a PackageParser and parses the APK at sourceFile, then invokes
     * collectCertificates(pkg, 0) and reads the parsed package's mSignatures field. Any failure
     * prints the trace and returns null despite the throws clause.
     */
    public static Signature[] readApkSignatures(String sourceFile) throws Exception {
        try {
            Object packageParser = newPackageParser(sourceFile);
            Class packageParserClass = packageParser.getClass();
            Object pkg = parsePackageObject(sourceFile, packageParser);
            Method method = packageParserClass.getDeclaredMethod("collectCertificates", pkg.getClass(), int.class);
            method.invoke(packageParser, pkg, 0);
            Field mSignatures = pkg.getClass().getDeclaredField("mSignatures");
            mSignatures.setAccessible(true);
            return (Signature[]) mSignatures.get(pkg);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * API 21+ calls parsePackage(File, int); earlier levels call parsePackage(File, String,
     * DisplayMetrics, int) with default display metrics. Both pass flags 0.
     */
    private static Object parsePackageObject(String sourceFile, Object packageParser) throws Exception {
        Class packageParserClass = packageParser.getClass();
        int version = Build.VERSION.SDK_INT;
        Method packageParserParsePackageMethod;
        Object[] pars;
        if (version >= 21) {
            packageParserParsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, int.class);
            pars = new Object[2];
            pars[0] = new File(sourceFile);
            pars[1] = 0;
        } else {
            packageParserParsePackageMethod = packageParserClass.getDeclaredMethod("parsePackage", File.class, String.class, DisplayMetrics.class, int.class);
            pars = new Object[4];
            pars[0] = new File(sourceFile);
            pars[1] = sourceFile;
            DisplayMetrics sMetrics = new DisplayMetrics();
            sMetrics.setToDefaults();
            pars[2] = sMetrics;
            pars[3] = 0;
        }
        packageParserParsePackageMethod.setAccessible(true);
        Object pkg = packageParserParsePackageMethod.invoke(packageParser, pars);
        return pkg;
    }

    /**
     * The constructor choice matches parsePackageObject: no arguments on API 21+, and the APK path
     * below.
     */
    private static Object newPackageParser(String sourceFile) throws Exception {
        Class packageParserClass = Class.forName("android.content.pm.PackageParser");
        if (Build.VERSION.SDK_INT >= 21) {
            return packageParserClass.getDeclaredConstructor().newInstance();
        }
        return packageParserClass.getDeclaredConstructor(String.class).newInstance(sourceFile);
    }

    /**
     * Always returns false.
     */
    public static boolean isDisabled() {
        return false;
    }
}
