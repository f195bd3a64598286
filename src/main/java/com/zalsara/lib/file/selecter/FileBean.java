package com.zalsara.lib.file.selecter;

/**
 * 扫描到的一个文件：名称、绝对路径、字节数
 */
public class FileBean {
    public String name;
    public String path;
    public long size;
}
