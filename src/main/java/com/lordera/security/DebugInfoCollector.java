/*
 * Builds a CRLF-separated text report of the app's debug-relevant state: its ApplicationInfo dump,
 * signing certificates, debuggable flag, USB charging status, the /proc status of this process,
 * and its class loader with that loader's parent. dumpInfo gathers these from the public helper
 * methods, and each helper can also be called on its own with any Context.
 */
package com.lordera.security;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BatteryManager;
import android.os.Process;
import android.util.Printer;

import com.lordera.util.file.FileUtils;

public class DebugInfoCollector {

    private Context context;

    public DebugInfoCollector(Context context) {
        this.context = context;
    }

    public String dumpInfo() {
        final StringBuilder sb = new StringBuilder();
        sb.append("appInfo:");
        // The prefix argument is prepended to each dumped line, and println adds nothing after it,
        // so this CRLF prefix is what separates the dump's lines.
        context.getApplicationInfo().dump(new Printer() {
            @Override
            public void println(String x) {
                sb.append(x);
            }
        }, "\r\n");
        sb.append("\r\n");
        sb.append("Signature:")
                .append(getSignature(context))
                .append("\r\n");
        sb.append("DebugVersion:")
                .append(isDebuggable(context))
                .append("\r\n");
        sb.append("IsUsbCharging:")
                .append(isUsbCharging(context))
                .append("\r\n");
        sb.append("ProcStatus:")
                .append(getProcStatus())
                .append("\r\n");
        sb.append("Classloader:")
                .append(getClass().getClassLoader()).append("\r\n")
                .append("Parent Classloader:")
                .append(getClass().getClassLoader().getParent()).append("\r\n");

        return sb.toString();
    }

    /**
     * Concatenates the hex character form of every signature with no separator. Returns an empty
     * string when the package lookup fails.
     */
    public String getSignature(Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            StringBuilder sb = new StringBuilder();
            Signature[] signs = packageInfo.signatures;
            for (Signature ste : signs) {
                sb.append(ste.toCharsString());
            }
            return sb.toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

            return "";
        }
    }


    public boolean isDebuggable(Context context) {
        // Non-zero only when the installed app was built as debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }


    public boolean isUsbCharging(Context context) {
        // A null receiver just returns the last sticky battery broadcast without registering
        // anything; null means no such broadcast exists yet.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return false;
        }
        // A missing extra gives -1, and AC or wireless charging gives other values, so all of
        // these yield false.
        final int plugType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

        return plugType == BatteryManager.BATTERY_PLUGGED_USB;
    }

    public String getProcStatus() {
        try {
            // Reads the kernel's status file for this process id. Any read failure yields an empty
            // string.
            return FileUtils.readText("/proc/" + Process.myPid() + "/status");
        } catch (Exception e) {

        }
        return "";
    }

}
