package net.bradelia.api.bean;

public class ServerCompanySuggestBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

}
