/*
 * One option inside QuestionsBean.options, with an id, a name, button text, next and two flags;
 * only name, next, optionId and empty have getters.
 */
package net.bradelia.api.bean;

public class OptionsBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public String buttonName;
    public boolean empty;
    public int isComplain;
    public String name;
    public int next;
    public int optionId;

    public String getName() {
        return name;
    }

    public int getNext() {
        return next;
    }

    public int getOptionId() {
        return optionId;
    }

    public boolean isEmpty() {
        return empty;
    }
}
