/*
 * Holds a job description check result: an int respType, an optional dialog with a title and
 * content, and suggestions, each a title with a list of content strings. The nested types expose
 * their fields and getters only.
 */
package net.bradelia.api.bean;

import java.util.List;

public class JobDescNlpResBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public DialogBean dialog;
    public int respType;
    /**
     * getSuggestion returns this list as is, so a null list reaches callers unchanged.
     */
    public List<SuggestionBean> suggestion;

    public DialogBean getDialog() {
        return dialog;
    }

    public int getRespType() {
        return respType;
    }

    public List<SuggestionBean> getSuggestion() {
        return suggestion;
    }

    public static class SuggestionBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public List<String> content;
        public String title;

        public List<String> getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class DialogBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public String content;
        public String title;

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
