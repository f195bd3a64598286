/*
 * Answers router queries by asking the app object whether a block page or a chat-limitation page
 * is currently in its activity stack.
 */
package com.mitera.bradelia.business;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.business.block.BlockActivity;
import com.mitera.bradelia.business.block.ChatLimitationActivity;
import com.mitera.bradelia.router.RouterService;

public class BlockStackChecker implements RouterService {

    @Override
    public boolean hasBlockActivityInAppStack() {
        return App.get().hasActivity(BlockActivity.class);
    }

    @Override
    public boolean hasChatLimitActivityInAppStack() {
        return App.get().hasActivity(ChatLimitationActivity.class);
    }
}
