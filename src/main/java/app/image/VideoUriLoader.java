/*
 * Supplies MediaStore video thumbnails to Glide. handles takes MediaStore URIs with a "video" path
 * segment, the opposite of the image loader's check. buildLoadData serves a thumbnail only when
 * the size counts as a thumbnail size and the requested frame is the default one. Every other case
 * returns null, which leaves the request to loaders that can decode a specific frame.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * {@link ModelLoader} for querying video thumbnails via resolver URI.
 */
public class VideoUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public VideoUriLoader(Context context) {
        // Application context, as in the image loader, so an Activity is not retained.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // only the default frame (-1) can be served from the thumbnail
            Long frameTimeMicros = options.get(VideoDecoder.TARGET_FRAME);
            // A request for a specific frame, for example 2000000 microseconds, fails this test
            // and falls through to null.
            if (frameTimeMicros != null && frameTimeMicros == -1L) {
                return new ModelLoader.LoadData<>(new ObjectKey(model), ThumbFetcher.buildVideoFetcher(context, model));
            }
        }
        // Also reached for sizes larger than a thumbnail, such as a full-screen request.
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        return MediaStoreUtil.isMediaStoreUri(model) && model.getPathSegments().contains("video");
    }

    /**
     * The default factory for {@link VideoUriLoader}s.
     */
    public static class VideoUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public VideoUriLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new VideoUriLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
