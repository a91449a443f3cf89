/*
 * Copies the page's share details into the UserH5Fragment and, when asked, shares the page right
 * away through UserH5Fragment.shareCurrentPage.
 */
package app.userh5;

public final class ShareInfoTask implements Runnable {

    public final UserH5Fragment fragment;
    public final boolean shareNow;
    public final String h5ShareUrl;
    public final String h5ShareTitle;
    public final String h5ShareDesc;
    public final String h5ShareThumbnailUrl;

    public ShareInfoTask(final UserH5Fragment fragment, final String h5ShareUrl, final String h5ShareTitle, final String h5ShareDesc, final String h5ShareThumbnailUrl, final boolean shareNow) {
        this.fragment = fragment;
        this.h5ShareUrl = h5ShareUrl;
        this.h5ShareTitle = h5ShareTitle;
        this.h5ShareDesc = h5ShareDesc;
        this.h5ShareThumbnailUrl = h5ShareThumbnailUrl;
        this.shareNow = shareNow;
    }

    @Override
    public final void run() {
        final UserH5Fragment userH5Fragment = this.fragment;
        final String s = this.h5ShareUrl;
        final String s2 = this.h5ShareTitle;
        final String s3 = this.h5ShareDesc;
        final String s4 = this.h5ShareThumbnailUrl;
        final boolean b = this.shareNow;
        // The fields are stored whether or not sharing happens now, so a later share uses the
        // latest values.
        userH5Fragment.pageUrl = s;
        userH5Fragment.pageTitle = s2;
        userH5Fragment.shareDesc = s3;
        userH5Fragment.imageUrl = s4;
        // Sharing starts only when shareNow is set and the URL is non-empty; an empty URL just
        // records the values.
        if (s.length() > 0 && b) {
            UserH5Fragment.shareCurrentPage(userH5Fragment);
        }
    }
}
