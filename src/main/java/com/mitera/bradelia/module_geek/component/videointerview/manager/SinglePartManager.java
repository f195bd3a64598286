/*
 * Tracks a recording made as one part, using the same state numbers as the multi-part manager.
 * Init puts it in state 1, advanceState ends in 5 or 6 depending on the part's length, and
 * clearPart reopens it in state 4. The partMode and questions passed to init are ignored. Only the
 * first init after construction or clearParts creates the part and takes the listener.
 */
package com.mitera.bradelia.module_geek.component.videointerview.manager;

import android.text.TextUtils;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

public class SinglePartManager implements VideoPartManager {

    private PartBean[] parts = new PartBean[1];
    private PartChangeListener listener;
    private boolean hasRecorded;

    private int currentIndex = 0;
    private int state = 0;

    @Override
    public void init(int partMode, List<VideoTemplateQuestionBean> questions, PartChangeListener listener) {
        // A later init keeps the existing part, state and listener, and only re-sends them to the
        // listener it already holds.
        if (parts[0] == null) {
            PartBean part = new PartBean();
            part.coverPath = "";
            part.isCurrent = true;
            part.draft = new VideoTemplateQuestionBean();
            parts[0] = part;
            this.listener = listener;
            state = 1;
        }
        if (this.listener != null) {
            this.listener.onPartsUpdated(parts, getCurrentPart());
        }
    }

    @Override
    public PartBean getCurrentPart() {
        return getPart(currentIndex);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    public PartBean getPart(int index) {
        return LList.getElement(parts, index);
    }

    @Override
    public void setPart(PartBean part, int index) {
        // Only slot 0 exists. A larger index is ignored but the listener is still told, and a
        // negative index throws.
        if (index < 1) {
            parts[index] = part;
        }
        hasRecorded = true;
        if (listener != null) {
            listener.onPartsUpdated(parts, getCurrentPart());
        }
    }

    @Override
    public void replacePart(PartBean part, int index) {
        if (index < 1) {
            parts[index] = part;
        }
        if (listener != null) {
            listener.onPartReplaced(parts, getCurrentPart());
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        currentIndex = index;
        updateCurrentFlag(currentIndex);
        if (listener != null) {
            listener.onPartsUpdated(parts, getCurrentPart());
        }
    }

    @Override
    public int advanceState() {
        PartBean part = getCurrentPart();
        // Advancing always ends the recording: 9500 ms ends in state 6, and 12000 ms ends in state
        // 5, the only state isFinished accepts.
        if (part.duration <= 10*1000) {
            state = 6;
        } else {
            state = 5;
        }
        currentIndex = 0;
        updateCurrentFlag(currentIndex);
        if (listener != null) {
            listener.onPartsUpdated(parts, getCurrentPart());
        }
        return state;
    }

    @Override
    public boolean isFinished() {
        return state == 5;
    }

    @Override
    public boolean isDurationExceeded() {
        // Never reports an overrun, whatever the part's length.
        return false;
    }

    @Override
    public long getTotalDuration() {
        int duration = 0;
        if (parts[0] != null) {
            duration += parts[0].duration;
        }
        return duration;
    }



    @Override
    public void clearPart(int index) {
        // This always lands in state 4 and clears hasRecorded. When a listener is set, it calls
        // onCleared before onPartsUpdated.
        if (parts[index] != null) {
            parts[index].coverPath = "";
            parts[index].videoPath = "";
            parts[index].isRecord = false;
            parts[index].duration = 0L;
            currentIndex = 0;
            state = 4;
            updateCurrentFlag(currentIndex);
        }
        hasRecorded = false;
        if (listener != null) {
            listener.onCleared();
            listener.onPartsUpdated(parts, getCurrentPart());
        }
    }

    public void updateCurrentFlag(int index) {
        if (parts[0] != null) {
            parts[0].isCurrent = (index == 0);
        }
    }

    @Override
    public void clearParts() {
        parts[0] = null;
        currentIndex = 0;
    }

    @Override
    public boolean hasDraft() {
        PartBean partBean = getCurrentPart();
        return partBean != null && partBean.draft != null && !TextUtils.isEmpty(partBean.draft.draft);
    }

    @Override
    public int getPartMaxDuration() {
        return 10*1000;
    }

    @Override
    public int getTotalMaxDuration() {
        return 60*1000 + 100;
    }

    @Override
    public List<String> getVideoPaths() {
        List<String> videoPaths = new ArrayList<>();
        // Returns one path, so slot 0 must hold a part.
        for (int i=0; i<parts.length; i++) {
            videoPaths.add(parts[i].videoPath);
        }
        return videoPaths;
    }

    @Override
    public void release() {
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getPartMode() {
        return 0;
    }
}
