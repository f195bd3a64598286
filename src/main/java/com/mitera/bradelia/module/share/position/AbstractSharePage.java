/*
 * Base for share pages: a fragment that also implements ShareActions and passes taps on its root
 * view to a ViewConsumer.
 */
package com.mitera.bradelia.module.share.position;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.base.BaseFragment;

public abstract class AbstractSharePage extends BaseFragment implements ShareActions {


    private ViewConsumer listener;

    public void setListener(ViewConsumer consumer) {
        this.listener = consumer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is read only here, so it must be set before the view is created or no click
        // handler is installed.
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.accept(view);
                }
            });
        }
    }
}
