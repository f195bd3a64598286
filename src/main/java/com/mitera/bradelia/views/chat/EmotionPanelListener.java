/*
 * Defines the callbacks an emotion panel uses to report GIF clicks, emotion insertion, and its end
 * and stop events.
 */
package com.mitera.bradelia.views.chat;

import com.mitera.bradelia.module.contacts.emotion.GifItem;

public interface EmotionPanelListener {
    void onGifClick(GifItem emotion, long tiebaId, boolean isManyGif);
    void onEmotionInsert(GifItem emotion, long tiebaId);
    void onPanelEnd();

    void onPanelStop();
}
