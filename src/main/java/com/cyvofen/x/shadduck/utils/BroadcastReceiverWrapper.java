package com.cyvofen.x.shadduck.utils;

import android.content.BroadcastReceiver;

/**
 * We add a simple wrapper wrapping the {@link android.content.BroadcastReceiver} which
 * can help us encapsulate some inner details.
 * <p>
 * for now, only an `isRegistered` flag is provided.
 */
public abstract class BroadcastReceiverWrapper extends BroadcastReceiver {
    /**
     * This class never changes it; the code that registers or unregisters the receiver must keep
     * it in step.
     */
    public boolean isRegistered = false;
}
