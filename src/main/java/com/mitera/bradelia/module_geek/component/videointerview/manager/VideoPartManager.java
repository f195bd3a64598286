/*
 * Contract shared by the single-part and multi-part recording managers. Callers init first, then
 * set, replace and clear parts by index while advanceState moves through numbered states. Changes
 * are reported to a PartChangeListener.
 */
package com.mitera.bradelia.module_geek.component.videointerview.manager;

import java.util.List;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

public interface VideoPartManager {

    void init(int partMode, List<VideoTemplateQuestionBean> questions, PartChangeListener listener);

    void setPart(PartBean part, int index);
    void setCurrentIndex(int index);
    void replacePart(PartBean part, int index);
    void clearPart(int index);
    void clearParts();

    int getCurrentIndex();
    int getState();
    int getPartMode();
    long getTotalDuration();
    PartBean getCurrentPart();
    int getPartMaxDuration();
    int getTotalMaxDuration();

    boolean isFinished();
    boolean isDurationExceeded();
    int advanceState();

    List<String> getVideoPaths();


    boolean hasDraft();

    void release();

    /**
     * Receives the full parts array and the current part. replacePart reports through
     * onPartReplaced, and most other changes through onPartsUpdated.
     */
    interface PartChangeListener {
        void onPartsUpdated(PartBean[] parts, PartBean currentPart);
        void onPartReplaced(PartBean[] parts, PartBean currentPart);
        void onCleared();
    }
}
