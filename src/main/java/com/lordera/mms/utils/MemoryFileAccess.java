package com.lordera.mms.utils;

import android.os.MemoryFile;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Utility class to access methods on MemoryFile. MemoryFile.getFileDescriptor()
 * is a hidden method and not accessible to components outside package android.os,
 * so retrieve getFileDescriptor() using reflection.
 */
public class MemoryFileAccess {
    /**
     * Looked up once at class load; null when the runtime has no such method.
     */
    private static final Method getFileDescriptorMethod = findMethod("getFileDescriptor");

    public static boolean isAvailable() {
        return getFileDescriptorMethod != null;
    }

    /**
     * Returns a {@link FileDescriptor} for use with {@link MemoryFile} object
     */
    public static FileDescriptor getFileDescriptor(MemoryFile self) {
        // Callers must check isAvailable() first; otherwise invoke runs on a null method.
        // Reflection errors are rethrown unchecked.
        try {
            return (FileDescriptor) getFileDescriptorMethod.invoke(self);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    private static Method findMethod(String methodName) {
        Method method = null;
        try {
            method = MemoryFile.class.getDeclaredMethod(methodName);
            // Needed because the method is hidden outside android.os.
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
            // Method is not found; isAvailable() then returns false.
        }
        return method;
    }

}
