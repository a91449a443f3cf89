// Stand-in for Logan's upload runnable (com.dianping.logan, obfuscated name d_2): the base class
// an app's log uploader extends. Nothing in the stand-in schedules it, so run does nothing.
package com.dianping.logan;

public abstract class d_2 implements Runnable {
    @Override
    public void run() {
    }
}
