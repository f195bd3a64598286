/*
 * Keeps one shared playlist with a cursor index, the item at that index as the current model, and
 * the item that was current before the last move. playFrom, playFirst, next and previous move the
 * cursor and shift the old current model into the previous slot, while getNext and getPrevious
 * only peek. The progress and end setters write into the current model itself, so they take effect
 * only after a successful move.
 */
package com.mitera.bradelia.window.floatwindow;

import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LText;

import java.util.List;

public class PlayListManager {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile PlayListManager instance;
    private List<PlayModel> playList;
    private PlayModel currentModel;
    private PlayModel previousModel;
    private int index = 0;

    private PlayListManager() {
    }

    public static PlayListManager getInstance() {
        if (instance == null) {
            synchronized (PlayListManager.class) {
                if (instance == null) {
                    instance = new PlayListManager();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the list and the index even when the index is out of range; in that case it returns
     * null and leaves the current and previous models as they were.
     */
    public PlayModel playFrom(List<PlayModel> playList, int index) {
        this.playList = playList;
        this.index = index;
        if (playList != null && this.index < playList.size()) {
            previousModel = currentModel;
            currentModel = playList.get(this.index);
            return currentModel;
        }

        return null;
    }

    /**
     * Replaces only the list; the index and current model stay, so hasNext and next then work from
     * the old position in the new list.
     */
    public void setPlayList(List<PlayModel> playList) {
        this.playList = playList;
    }

    public PlayModel playFirst() {
        index = 0;
        if (playList != null && index < playList.size()) {
            previousModel = currentModel;
            currentModel = playList.get(index);
            return currentModel;
        }
        return null;
    }

    public PlayModel previous() {
        if (hasPrevious()) {
            previousModel = currentModel;
            // Pre-decrement moves the cursor before reading, so index 2 yields item 1 and leaves
            // index at 1.
            currentModel = playList.get(--index);
            return currentModel;
        }
        return null;
    }

    public PlayModel getPrevious() {
        if (hasPrevious()) {
            return playList.get(index - 1);
        }
        return null;
    }

    public PlayModel next() {
        if (hasNext()) {
            previousModel = currentModel;
            currentModel = playList.get(++index);
            return currentModel;
        }
        return null;
    }

    public PlayModel getNext() {
        if (hasNext()) {
            return playList.get(index + 1);
        }
        return null;
    }

    public boolean isCurrent(PlayModel playModel) {
        if (playModel == null) {
            return false;
        }

        if (getCurrent() == null) {
            return false;
        }

        return LText.equal(playModel.playId, getCurrent().playId);
    }

    public boolean isCurrentCourse(String metadata) {
        if (getCurrent() == null) {
            return false;
        }

        return LText.equal(metadata, getCurrent().courseId);
    }

    /**
     * 已学习的位置
     */
    public void setProgress(long progress) {
        if (currentModel == null) {
            return;
        }
        // Integer division by 1000 truncates, so 65400 is stored as 65.
        currentModel.progress = progress / 1000;
    }

    public void setEndAndProgress(boolean isEnd, long progress) {
        if (currentModel == null) {
            return;
        }
        currentModel.isEnd = isEnd;
        currentModel.progress = progress / 1000;
    }

    public void setEnd(boolean isEnd) {
        if (currentModel == null) {
            return;
        }
        currentModel.isEnd = isEnd;
    }

    public PlayModel getCurrent() {
        return currentModel;
    }

    public PlayModel getLast() {
        return previousModel;
    }

    public boolean hasPrevious() {
        return playList != null && index > 0;
    }


    public boolean hasNext() {
        // True only while an item follows the cursor: with three items, index 1 gives true and
        // index 2 gives false; an empty list gives false because size minus one is -1.
        return playList != null && index < playList.size() - 1;
    }

    public void clear() {
        playList = null;
        currentModel = null;
        previousModel = null;
        index = 0;
    }

    public List<PlayModel> getPlayList() {
        return playList;
    }
}
