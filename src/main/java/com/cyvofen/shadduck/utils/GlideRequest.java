/*
 * Typed request builder over Glide's raw RequestBuilder. Each override forwards to the superclass,
 * or to the inherited O and A, and casts the result back to GlideRequest so chained calls keep the
 * TranscodeType parameter. Each cast holds only when the called method returns this object or
 * another GlideRequest. Several named methods are aliases: loadResource matches L, loadPath
 * matches N, withDrawableRes matches h and withSize matches p, while the model loaders M, N and K
 * all funnel into O.
 */
package com.cyvofen.shadduck.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import d3.l_2;

@SuppressWarnings("unchecked")
public class GlideRequest<TranscodeType> extends RequestBuilder {
    /**
     * All four arguments go straight to RequestBuilder; the transcode class is a raw Class, so
     * nothing checks it against TranscodeType.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder C(@Nullable m3.g_2 request) {
        return (GlideRequest<TranscodeType>) super.C(request);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder D_2(@NonNull m3.a_2 request) {
        return (GlideRequest<TranscodeType>) super.D_2(request);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 a(@NonNull m3.a_2 options) {
        // Overrides a but forwards to super.D_2 rather than super.a, so both names apply options
        // through the same path.
        return (GlideRequest<TranscodeType>) super.D_2(options);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder M(@Nullable Object model) {
        // Object, String and Uri models all go through the single inherited O entry point rather
        // than each one's superclass version.
        return (GlideRequest<TranscodeType>) O(model);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder N(@Nullable String path) {
        return (GlideRequest<TranscodeType>) O(path);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder K(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) O(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public RequestBuilder L(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.L(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadResource(@DrawableRes @Nullable @RawRes Integer resourceId) {
        // Same call as L, but declared to return GlideRequest so callers need no cast.
        return (GlideRequest<TranscodeType>) super.L(resourceId);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> loadPath(@Nullable String path) {
        // Typed alias of N; both end in O(path).
        return (GlideRequest<TranscodeType>) O(path);
    }

    @Override
    @NonNull
    public m3.a_2 k() {
        // Sets the inherited flag t and returns this; the superclass's k body does not run.
        t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 m() {
        return (GlideRequest<TranscodeType>) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 n() {
        return (GlideRequest<TranscodeType>) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 B(boolean keepOriginalBackground) {
        return (GlideRequest<TranscodeType>) super.B(keepOriginalBackground);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> withDrawableRes(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.h(resourceId);
    }

    /**
     * i, q, r, c_5 and the named aliases declare GlideRequest as their return type; the other
     * overrides declare m3.a_2 or RequestBuilder, so keeping the generic type there needs a cast
     * at the call site.
     */
    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> i(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.i(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> q(@DrawableRes int placeholderId) {
        return (GlideRequest<TranscodeType>) super.q(placeholderId);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> r(@Nullable Drawable placeholderDrawable) {
        return (GlideRequest<TranscodeType>) super.r(placeholderDrawable);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 p(int overrideWidth, int overrideHeight) {
        return (GlideRequest<TranscodeType>) super.p(overrideWidth, overrideHeight);
    }

    @CheckResult
    @NonNull
    public GlideRequest<TranscodeType> withSize(int overrideWidth, int overrideHeight) {
        // Same call as p, declared to return GlideRequest.
        return (GlideRequest<TranscodeType>) super.p(overrideWidth, overrideHeight);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 h(@DrawableRes int resourceId) {
        return (GlideRequest<TranscodeType>) super.h(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 d(@NonNull Class resourceClass) {
        return (GlideRequest<TranscodeType>) super.d(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 f(@NonNull w2.k_2 strategy) {
        return (GlideRequest<TranscodeType>) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 g(@NonNull l_2 transitionFactory) {
        return (GlideRequest<TranscodeType>) super.g(transitionFactory);
    }

    @Override
    @CheckResult
    public GlideRequest<TranscodeType> c_5() {
        return (GlideRequest<TranscodeType>) super.c_5();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Goes through c_5, so clones come back as GlideRequest; no CloneNotSupportedException is
        // raised here.
        return c_5();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 s(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.s(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 u(@NonNull u2.d_2 option, @NonNull Object value) {
        return (GlideRequest<TranscodeType>) super.u(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 v(@NonNull u2.c_2 key) {
        return (GlideRequest<TranscodeType>) super.v(key);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 w(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.w(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 z(@NonNull u2.g_2 key) {
        // Calls A with true instead of super.z, as GlideOptions.z does.
        return (GlideRequest<TranscodeType>) A(key, true);
    }
}
