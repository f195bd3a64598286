/*
 * A single question: title, type string, placeholder text, its OptionsBean list, and a highlight
 * range held in highLightStart and highLightEnd. The two range fields have no getters and are read
 * directly as public fields.
 */
package net.bradelia.api.bean;

import java.util.List;

public class QuestionsBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int highLightEnd;
    public int highLightStart;
    public List<OptionsBean> options;
    public String placeHolder;
    public int questionId;
    public String title;
    public String type;

    public List<OptionsBean> getOptions() {
        return options;
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
