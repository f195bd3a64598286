/*
 * Maps a path to one of the integer type codes by its extension, so scanned files can be matched
 * against the types a caller asked for.
 */
package com.zalsara.lib.file.selecter;

public abstract class FileTypes {
    public final static int NONE = 0;
    public final static int TXT = 1;
    public final static int PDF = 2;
    public final static int DOC = 3;
    public final static int DOCX = 4;
    public final static int PPT = 5;
    public final static int PPTX = 6;
    public final static int JPG = 7;
    public final static int JPEG = 8;
    public final static int PNG = 9;

    /**
     * Matching lowercases the path first, so "Photo.JPEG" gives JPEG. ".doc" does not match
     * "a.docx" because endsWith needs the whole suffix at the end. A null path or any other
     * extension gives NONE.
     */
    public static int getFileType(String path) {
        if (path == null)
            return NONE;
        if (path.toLowerCase().endsWith(".txt"))
            return TXT;
        if (path.toLowerCase().endsWith(".pdf"))
            return PDF;
        if (path.toLowerCase().endsWith(".doc"))
            return DOC;
        if (path.toLowerCase().endsWith(".docx"))
            return DOCX;
        if (path.toLowerCase().endsWith(".ppt"))
            return PPT;
        if (path.toLowerCase().endsWith(".pptx"))
            return PPTX;
        if (path.toLowerCase().endsWith(".jpg"))
            return JPG;
        if (path.toLowerCase().endsWith(".jpeg"))
            return JPEG;
        if (path.toLowerCase().endsWith(".png"))
            return PNG;
        return NONE;
    }
}
