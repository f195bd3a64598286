/*
 * Gives callers one shared VideoPartManager whose work is done by a single-part or multi-part
 * manager chosen on each init call. The delegate is created in init and kept while the mode stays
 * the same, so its recorded parts survive a re-init. Release drops the delegate, so the next init
 * starts fresh. Apart from getTotalDuration, clearParts and release, every method forwards without
 * a null check and so needs init to have run since the last release.
 */
package com.mitera.bradelia.module_geek.component.videointerview.manager;

import java.util.List;

import net.bradelia.api.bean.VideoTemplateQuestionBean;

public class DelegatingPartManager implements VideoPartManager {

    private VideoPartManager delegate;
    private static DelegatingPartManager instance;

    private DelegatingPartManager() {}

    /**
     * Creates the shared instance on first use and returns that same instance after that.
     */
    public static DelegatingPartManager getInstance() {
        if (instance == null) {
            instance = new DelegatingPartManager();
        }
        return instance;
    }

    @Override
    public void init(int partMode, List<VideoTemplateQuestionBean> questions, PartChangeListener listener) {
        // Mode 1 records several question parts, any other mode a single part
        if (partMode == 1) {
            if (delegate == null) {
                delegate = new MultiPartManager();
            } else if (!(delegate instanceof MultiPartManager)) {
                delegate = new MultiPartManager();
            }
        } else {
            if (delegate == null) {
                delegate = new SinglePartManager();
            } else if (!(delegate instanceof SinglePartManager)) {
                delegate = new SinglePartManager();
            }
        }
        // Init is forwarded even when the delegate is reused, so the new question list and
        // listener reach that manager, which decides what to keep.
        delegate.init(partMode, questions, listener);
    }

    @Override
    public PartBean getCurrentPart() {
        return delegate.getCurrentPart();
    }

    @Override
    public int getCurrentIndex() {
        return delegate.getCurrentIndex();
    }

    @Override
    public void setPart(PartBean part, int index) {
        delegate.setPart(part, index);
    }

    @Override
    public void replacePart(PartBean part, int index) {
        delegate.replacePart(part, index);
    }

    @Override
    public void setCurrentIndex(int index) {
        delegate.setCurrentIndex(index);
    }

    @Override
    public boolean isFinished() {
        return delegate.isFinished();
    }

    @Override
    public boolean isDurationExceeded() {
        return delegate.isDurationExceeded();
    }

    @Override
    public long getTotalDuration() {
        // Returns 0 before init or after release, so it is the one query that can be called at any
        // time.
        if (delegate == null) {
            return 0;
        }
        return delegate.getTotalDuration();
    }

    @Override
    public void clearPart(int index) {
        delegate.clearPart(index);
    }

    @Override
    public void clearParts() {
        if (delegate != null) {
            delegate.clearParts();
        }
    }

    @Override
    public boolean hasDraft() {
        return delegate.hasDraft();
    }

    @Override
    public int getPartMaxDuration() {
        return delegate.getPartMaxDuration();
    }

    @Override
    public int getTotalMaxDuration() {
        return delegate.getTotalMaxDuration();
    }

    @Override
    public List<String> getVideoPaths() {
        return delegate.getVideoPaths();
    }

    @Override
    public void release() {
        // Nulling the delegate forces the next init to build a new manager, even when the mode is
        // unchanged.
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
    }

    @Override
    public int getState() {
        return delegate.getState();
    }

    @Override
    public int advanceState() {
        return delegate.advanceState();
    }

    @Override
    public int getPartMode() {
        return delegate.getPartMode();
    }
}
