/*
 * Keeps a locked list of message ids marked as cancelled. A later removeCancel reports whether an
 * id was marked and consumes that mark.
 */
package com.lordera.mms.transport;

import com.lordera.mms.utils.Logger2;

import java.util.ArrayList;

public class CancelHelper {
	private ArrayList<Integer> cancelledIds =new ArrayList<>(0);
    private Object lock = new Object();
	
	public CancelHelper() {
		
	}
	
	public void addCancel(int key) {
        synchronized (lock){
            Logger2.debug("CancelHelper", "add cancel message id = [%d]",key);
            cancelledIds.add(key);
        }
    }
	
	/**
	 * Because the parameter is an Integer, ArrayList.remove(Object) removes the value, not an
	 * index. An id added twice needs two removals.
	 */
	public boolean removeCancel(Integer key) {
        synchronized (lock){
            boolean b = cancelledIds.remove(key);
            if(b) Logger2.debug("CancelHelper", "real cancel message id = [%d]",key);
            return b;
        }
	}

	public void clearCancels() {
        synchronized (lock){
            if (cancelledIds.size() > 0) {
                Logger2.info("CancelHelper", "clear mRemoves!");
                cancelledIds.clear();
                cancelledIds.trimToSize();
            }
        }
	}
}
