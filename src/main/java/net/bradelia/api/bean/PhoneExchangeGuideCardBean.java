/*
 * Card text for a job, with a free flag and a list of words to highlight.
 */
package net.bradelia.api.bean;

import java.util.List;

public class PhoneExchangeGuideCardBean {
    public long jobId;
    public String content;
    public boolean free;
    public List<HighlightIndexBean> highlightIndexs;

    /**
     * Each entry holds a word and begin and end ints giving its range.
     */
    public static class HighlightIndexBean {
        public String word;
        public int begin;
        public int end;
    }
}
