/*
 * Feed row model holding operation info; it passes GetFeed.EMPTY explicitly, the same feed the
 * no-argument constructor would use.
 */
package com.mitera.bradelia.get.adapter.model;

import com.mitera.bradelia.get.net.bean.GetFeed;
import com.mitera.bradelia.get.net.bean.OperationInfo;

public class OperationModel extends FeedItemModel {

    public final OperationInfo operationInfo;

    public OperationModel(OperationInfo operationInfo) {
        super(GetFeed.EMPTY);
        this.operationInfo = operationInfo;
    }
}
