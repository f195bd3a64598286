/*
 * Wraps an interview-flow result as an int resultStatus plus a nested ResultBean holding a title
 * and a list of tip strings, each read through a plain getter.
 */
package net.bradelia.api.bean;

import java.util.List;

public class ServerInterviewFlowBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public ResultBean result;
    public int resultStatus;

    public ResultBean getResult() {
        return result;
    }

    public int getResultStatus() {
        return resultStatus;
    }

    /**
     * Because it is static nested, it is constructed without any outer ServerInterviewFlowBean
     * instance.
     */
    public static class ResultBean extends BaseServerBean {

        private static final long serialVersionUID = 1L;

        public List<String> tips;
        public String title;

        public List<String> getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }
    }
}
