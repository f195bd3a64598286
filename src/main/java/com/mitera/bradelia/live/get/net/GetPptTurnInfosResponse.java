package com.mitera.bradelia.live.get.net;

import net.bradelia.base.HttpResponse;

public class GetPptTurnInfosResponse extends HttpResponse {
}
