package net.bradelia.api.bean;

public class ServerBrandComBean extends BaseServerBean {

    private static final long serialVersionUID = 1L;

    public int brandComStatus;
}
