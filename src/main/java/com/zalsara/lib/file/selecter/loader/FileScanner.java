/*
 * Walks a directory tree recursively, keeps files whose extension maps to an accepted type, and
 * returns them sorted. setAcceptedTypes must run before scan because isAccepted reads the set it
 * creates. clear empties that set, so a later scan accepts nothing until types are set again.
 */
package com.zalsara.lib.file.selecter.loader;

import android.text.TextUtils;

import com.zalsara.lib.file.selecter.FileBean;
import com.zalsara.lib.file.selecter.FileTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileScanner {
    private Set<Integer> acceptedTypes;

    void setAcceptedTypes(int... types) {
        // A fresh set on each call, so new types replace earlier ones rather than adding to them;
        // a null argument gives an empty set that accepts no file.
        acceptedTypes = new HashSet<>();
        if (types != null) {
            for (int type : types) {
                acceptedTypes.add(type);
            }
        }
    }

    /**
     * 扫描指定目录(含子目录)下类型在范围内的文件，并将结果返回
     * @param path 扫描目录路径
     * @return 过滤后的文件列表
     */
    List<FileBean> scan(String path) {
        ArrayList<FileBean> files = new ArrayList<>();
        this.collectFiles(files, path);
        //使用旧版归并排序，需在Collections.sort之前设置
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            // If sorting throws, the exception is swallowed and the list comes back in walk order.
            Collections.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return this.compareFiles((FileBean) o1, (FileBean) o2);
                }

                //文件排在非文件前，其余按文件名排序
                public int compareFiles(FileBean f1, FileBean f2) {
                    File file1 = new File(f1.path);
                    File file2 = new File(f2.path);
                    // Entries that are plain files go ahead of paths that no longer are. The rest
                    // are ordered by name with String.compareTo, which is case-sensitive, so
                    // "B.pdf" sorts before "a.pdf".
                    if (file1.isFile() && !file2.isFile()) {
                        return -1;
                    } else if (!file1.isFile() && file2.isFile()) {
                        return 1;
                    }
                    return file1.getName().compareTo(file2.getName());
                }
            });
        } catch (Exception e) {
            //ignored
        }
        return files;
    }

    private void collectFiles(List<FileBean> files, String path) {
        File current = new File(path);
        // A missing start path yields an empty list.
        if (!current.exists()) {
            return;
        }
        // listFiles returns null for a non-directory or an unreadable one, which ends this branch
        // quietly.
        File[] children = current.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isFile() && isAccepted(detectType(child))) {
                    FileBean file = new FileBean();
                    file.name = child.getName();
                    file.path = child.getAbsolutePath();
                    file.size = child.length();
                    // Zero-length files are left out, as are entries with an empty name or path.
                    if (!TextUtils.isEmpty(file.name)
                            && !TextUtils.isEmpty(file.path)
                            && file.size > 0) {
                        files.add(file);
                    }
                } else if (child.isDirectory()
                        && !child.getName().startsWith(".")) {
                    this.collectFiles(files, child.getAbsolutePath());
                }
            }
        }
    }

    private int detectType(File file) {
        return FileTypes.getFileType(file.getAbsolutePath());
    }

    private boolean isAccepted(int type) {
        return this.acceptedTypes.contains(type);
    }

    void clear() {
        acceptedTypes.clear();
    }
}
