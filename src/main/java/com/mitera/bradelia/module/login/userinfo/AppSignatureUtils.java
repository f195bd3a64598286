/*
 * Hashes only the first signing certificate; returns null for null arguments, for a package
 * without signatures, or on any exception, such as an unknown package.
 */
package com.mitera.bradelia.module.login.userinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * 应用签名摘要：取指定包名的第一个签名证书，返回其 SHA-256 的十六进制串；包不存在时为 null
 */
public class AppSignatureUtils {

    public static String getSignatureHash(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as two hex digits, e.g. byte -1
                // becomes ff; the 32 digest bytes give 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
