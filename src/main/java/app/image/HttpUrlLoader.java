/*
 * Turns a GlideUrl into Glide load data backed by an HttpUrlFetcher, with the connection timeout
 * taken from the request options. A model cache, shared by every loader that one factory builds,
 * swaps each incoming URL for an equal one stored earlier. Repeated loads of the same address
 * therefore reuse one GlideUrl instance as both the cache key and the fetch target.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * An integer option for the fetch timeout. Defaults to 2500.
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * May be null, in which case each model is used as given and nothing is cached.
     */
    @Nullable public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // reuse the cached url equal to the model, or cache the model itself
        GlideUrl url = model;
        if (modelCache != null) {
            // Width and height are fixed at 0 so the lookup depends only on the URL, not on the
            // requested size.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // Glide returns the option's default of 2500 when the caller set no timeout.
        int timeout = options.get(TIMEOUT);
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl, with no scheme check here.
        return true;
    }

    public static class HttpUrlLoaderFactory
            implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Holds up to 500 URLs and is created once per factory, so every loader from build shares
         * it.
         */
        public final ModelCache<GlideUrl, GlideUrl>
                modelCache = new ModelCache<>(500);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(
                MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

        @Override
        public void teardown() {
        }
    }
}
