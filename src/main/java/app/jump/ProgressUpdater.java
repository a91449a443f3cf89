/*
 * A Runnable that sets the privacy activity's progress bar, reached through the client's activity
 * field, to the value captured when it was built.
 */
package app.jump;

public final class ProgressUpdater implements Runnable {
    public final PrivacyWebChromeClient owner;
    public final int progress;

    public ProgressUpdater(PrivacyWebChromeClient owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        this.owner.activity.progressBar.setProgress(this.progress);
    }
}
