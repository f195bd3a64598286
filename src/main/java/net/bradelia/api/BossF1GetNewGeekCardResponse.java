package net.bradelia.api;

import net.bradelia.base.HttpResponse;
import java.util.List;

public class BossF1GetNewGeekCardResponse extends HttpResponse {
    private static final long serialVersionUID = 1L;

    public List<String> geekAvatars;
    public int index;
}
