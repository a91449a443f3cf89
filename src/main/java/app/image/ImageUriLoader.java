/*
 * Supplies MediaStore image thumbnails to Glide as input streams. handles accepts MediaStore URIs
 * whose path has no "video" segment, which leaves those to the video loader. buildLoadData gives a
 * thumbnail fetcher only when the requested size counts as a thumbnail size, and otherwise returns
 * null so Glide can try other loaders.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * {@link ModelLoader} for querying image via resolver URI.
 */
public class ImageUriLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public ImageUriLoader(Context context) {
        // Keeps the application context so the loader does not retain an Activity passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // The key is the URI alone, so every thumbnail-sized request for the same URI shares
            // one key whatever its width and height.
            return new ModelLoader.LoadData<>(new ObjectKey(model), ThumbFetcher.buildImageFetcher(context, model));
        } else {
            return null;
        }
    }

    @Override
    public boolean handles(@NonNull Uri model) {
        // List.contains compares whole segments, so only a segment equal to "video" routes the URI
        // away from this loader.
        return MediaStoreUtil.isMediaStoreUri(model) && !model.getPathSegments().contains("video");
    }

    /**
     * The default factory for {@link ImageUriLoader}s.
     */
    public static class ImageUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public ImageUriLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ImageUriLoader(context);
        }

        @Override
        public void teardown() {

        }
    }
}
