/*
 * Forwards binder death to a wrapped DeathRecipient while keeping at most one binder linked.
 * linkBinder swaps the linked binder; binderDied unlinks it, notifies the wrapped recipient and
 * marks the app as not in the foreground; isAlive reports on the current link.
 */
package com.lordera.mms.service.process;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.lordera.mms.service.AppStatus;

public class BinderDeathProxy implements IBinder.DeathRecipient {

    IBinder.DeathRecipient recipient;

    private volatile IBinder binder;
    public BinderDeathProxy(IBinder.DeathRecipient recipient) {
        this.recipient = recipient;
    }

    @Override
    public void binderDied() {
        // Reads the volatile field once, so a concurrent linkBinder cannot null it between the
        // check and the unlink.
        IBinder linked = this.binder;
        if (linked != null) {
            linked.unlinkToDeath(this, 0);
            this.binder = null;
        }
        IBinder.DeathRecipient target = recipient;
        if (target != null) {
            target.binderDied();
        }
        // Runs even when no binder was linked or no recipient was given.
        AppStatus.setForeground(false);
    }

    public void linkBinder(IInterface iinterface) {
        IBinder binder = (iinterface == null) ? null : iinterface.asBinder();
        IBinder linked = this.binder;
        // Relinking the same binder does nothing, and a null interface only drops the current
        // link. A new binder is linked only while it is alive; if linkToDeath throws, no binder
        // stays linked and isAlive returns false.
        if (linked != binder) {
            if (linked != null) {
                linked.unlinkToDeath(this, 0);
                this.binder = null;
            }
            if (binder != null && binder.isBinderAlive()) {
                try {
                    binder.linkToDeath(this, 0);
                    this.binder = binder;
                } catch (RemoteException e) {
                }
            }
        }
    }

    public boolean isAlive() {
        IBinder binder = this.binder;
        return (binder != null && binder.isBinderAlive());
    }

}
