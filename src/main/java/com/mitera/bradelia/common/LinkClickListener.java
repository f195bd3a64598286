/*
 * Routes taps on link spans in a GestureMTextView. App or web links go to ProtocolHandler, and
 * anything else is offered as a phone number. bindGesture feeds one touch event to the view with a
 * new listener tied to the view's context.
 */
package com.mitera.bradelia.common;

import android.content.Context;
import android.view.MotionEvent;

import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.views.GestureMTextView;

/**
 * 处理链接点击事件，支持GestureMTextView.LinkSpan
 */
public class LinkClickListener implements GestureMTextView.SpanClickHandler {

    Context context;

    public LinkClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSpanClick(GestureMTextView.LinkSpan clickableSpan) {
        ProtocolHandler protocolHandler = new ProtocolHandler(context, clickableSpan.getUrl());
        // Any URL that ProtocolHandler classes as neither app nor web type falls to the phone
        // options.
        if (protocolHandler.isAppType() || protocolHandler.isWebType()) {
            protocolHandler.handle();
        } else {
            PhoneClickSpan.showPhoneOptions(context, clickableSpan.getUrl());
        }
    }


    public static GestureMTextView bindGesture(GestureMTextView textView, MotionEvent motionEvent) {
        textView.handleTouchEvent(motionEvent, new LinkClickListener(textView.getContext()));
        return textView;
    }
}
