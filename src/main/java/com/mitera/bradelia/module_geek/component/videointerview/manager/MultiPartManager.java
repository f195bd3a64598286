/*
 * Tracks a three-part recording, one part per template question, as a small state machine. States
 * 1, 2 and 3 record slots 0, 1 and 2 in turn; advanceState steps forward and, after the last slot,
 * lands on 5 (the state isFinished reports) or 6. clearPart steps back and wipes the part to
 * record again. Every change sends the parts array and the current part to the listener, and
 * updateCurrentFlag keeps isCurrent true only on the non-null slot at currentIndex.
 */
package com.mitera.bradelia.module_geek.component.videointerview.manager;

import android.text.TextUtils;

import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

public class MultiPartManager implements VideoPartManager {

    /**
     * Fixed at three slots; a slot stays null until init or setPart fills it.
     */
    private PartBean[] parts = new PartBean[3];
    private PartChangeListener listener;
    private boolean hasRecorded;

    private int currentIndex = 0;
    private int state = 0;

    @Override
    public void init(int partMode, List<VideoTemplateQuestionBean> questions, PartChangeListener listener) {
        int count = LList.getCount(questions);
        this.listener = listener;
        // A question list longer than three is ignored and the slots keep what they had. Existing
        // parts are reused with only their draft replaced, and a newly created part is current
        // only in slot 0.
        if (count <= 3) {
            for (int i=0; i<count; i++) {
                PartBean part = parts[i];
                if (part == null) {
                    part = new PartBean();
                    part.isCurrent = (i == 0);
                }
                part.draft = LList.getElement(questions, i);
                parts[i] = part;
            }
        }
        // Only the first init after construction or release moves to state 1; a re-init keeps the
        // recording where it was.
        if (state == 0) {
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
        if (index < 3) {
            parts[index] = part;
        }
        hasRecorded = true;
        if (listener != null) {
            listener.onPartsUpdated(parts, getCurrentPart());
        }
    }

    @Override
    public void replacePart(PartBean part, int index) {
        if (index < 3) {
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
    public boolean isFinished() {
        return state == 5;
    }

    @Override
    public boolean isDurationExceeded() {
        int duration = 0;
        int empty = 0;
        for (int i=0; i<parts.length; i++) {
            if (parts[i] != null && parts[i].duration == 0) {
                empty = empty + 1;
            }
        }
        // Every part not yet recorded is counted with the 5 second part length
        duration = (int) getTotalDuration() + empty*5*1000;
        // For example, parts of 20000, 30000 and 0 ms give 50000 + 5000 = 55000, which is under
        // the 60100 limit. Parts of 30000, 30000 and 0 ms give 65000 and count as exceeded. A null
        // slot adds nothing.
        return duration >= 60*1000 + 100;
    }

    @Override
    public long getTotalDuration() {
        int duration = 0;
        if (parts[0] != null) {
            duration += parts[0].duration;
        }
        if (parts[1] != null) {
            duration += parts[1].duration;
        }
        if (parts[2] != null) {
            duration += parts[2].duration;
        }
        return duration;
    }

    @Override
    public int advanceState() {
        // States 1 and 2 only move on to the next slot. From state 3, or from 4 after a clear, the
        // current part's length decides the outcome: 4800 ms gives 6 and 5200 ms gives 5.
        if (state == 1) {
            state = 2;
            currentIndex = 1;
        } else if (state == 2){
            state = 3;
            currentIndex = 2;
        } else if (state == 3){
            PartBean part = getCurrentPart();
            if (part.duration <= 5*1000) {
                state = 6;
            } else {
                state = 5;
            }
        } else if (state == 4){
            PartBean part = getCurrentPart();
            if (part.duration <= 5*1000) {
                state = 6;
            } else {
                state = 5;
            }
        }
        updateCurrentFlag(currentIndex);
        if (listener != null) {
            listener.onPartsUpdated(parts, getCurrentPart());
        }
        return state;
    }

    @Override
    public void clearPart(int index) {
        if (parts[index] != null) {
            // The part wiped is the one at currentIndex after this switch, not always index.
            // States 2, 3 and 6 fall back to 1, 2 and 3 and reopen slots 0, 1 and 2. States 1 and
            // 4 reopen the given slot. State 5 enters 4, reopens the given slot and calls
            // onCleared.
            if (state == 1) {
                currentIndex = index;
            } else if (state == 2) {
                currentIndex = 0;
                state = 1;
            } else if (state == 3) {
                currentIndex = 1;
                state = 2;
            } else if (state == 6) {
                currentIndex = 2;
                state = 3;
            } else if (state == 5) {
                currentIndex = index;
                state = 4;
                listener.onCleared();
            } else if (state == 4) {
                currentIndex = index;
            }
            // The media fields are wiped but the PartBean and its draft are kept, so the same
            // question can be recorded again.
            parts[currentIndex].coverPath = "";
            parts[currentIndex].videoPath = "";
            parts[currentIndex].isRecord = false;
            parts[currentIndex].duration = 0L;
            updateCurrentFlag(currentIndex);
        }
        if (listener != null) {
            listener.onPartsUpdated(parts, getCurrentPart());
        }
    }

    public void updateCurrentFlag(int index) {
        if (parts[0] != null) {
            parts[0].isCurrent = (index == 0);
        }
        if (parts[1] != null) {
            parts[1].isCurrent = (index == 1);
        }
        if (parts[2] != null) {
            parts[2].isCurrent = (index == 2);
        }
    }

    @Override
    public void clearParts() {
    }

    @Override
    public boolean hasDraft() {
        PartBean partBean = getCurrentPart();
        return partBean != null && partBean.draft != null && !TextUtils.isEmpty(partBean.draft.draft);
    }

    @Override
    public int getPartMaxDuration() {
        return 5 * 1000;
    }

    @Override
    public int getTotalMaxDuration() {
        return 60 * 1000 + 100;
    }

    @Override
    public List<String> getVideoPaths() {
        List<String> videoPaths = new ArrayList<>();
        // Lists the path of each of the three slots in order, so every slot must hold a part by
        // this point.
        for (int i=0; i<parts.length; i++) {
            videoPaths.add(parts[i].videoPath);
        }
        return videoPaths;
    }

    @Override
    public void release() {
        parts[0] = null;
        parts[1] = null;
        parts[2] = null;
        currentIndex = 0;
        state = 0;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public int getPartMode() {
        return 1;
    }
}
