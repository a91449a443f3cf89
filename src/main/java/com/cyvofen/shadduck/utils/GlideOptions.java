/*
 * Subclass of m3.h_2 whose overrides hand each call to the superclass and cast the result back to
 * GlideOptions, so chained option calls keep this type. Each cast holds only when the superclass
 * returns this object or another GlideOptions. Three overrides differ from plain delegation: k
 * sets the inherited field t and returns this without calling super, clone goes through super.c_5
 * rather than Object.clone, and z calls A with true instead of super.z.
 */
package com.cyvofen.shadduck.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;

import d3.l_2;

public final class GlideOptions extends m3.h_2 {

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 B(boolean flag) {
        return (GlideOptions) super.B(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public GlideOptions a(@NonNull m3.a_2<?> options) {
        // This is the only override here declared to return GlideOptions itself; the others
        // declare m3.a_2 or Object, so callers get the narrower type without a cast only through
        // a.
        return (GlideOptions) super.a(options);
    }

    @Override
    @NonNull
    public m3.a_2 b() {
        return (GlideOptions) super.b();
    }

    @Override
    @CheckResult
    public m3.a_2 c_5() {
        return (GlideOptions) super.c_5();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        // Copying is delegated to c_5, so clone and c_5 yield the same copy;
        // CloneNotSupportedException is declared but never raised here.
        return (GlideOptions) super.c_5();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 d(@NonNull Class resourceClass) {
        return (GlideOptions) super.d(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 f(@NonNull w2.k_2 strategy) {
        return (GlideOptions) super.f(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 g(@NonNull l_2 transitionFactory) {
        return (GlideOptions) super.g(transitionFactory);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 h(@DrawableRes int resourceId) {
        return (GlideOptions) super.h(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 i(@DrawableRes int resourceId) {
        return (GlideOptions) super.i(resourceId);
    }

    @Override
    @NonNull
    public m3.a_2 k() {
        // Only the flag t is set; none of the superclass's own handling of k runs.
        t = true;
        return this;
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 l() {
        return (GlideOptions) super.l();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 m() {
        return (GlideOptions) super.m();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 n() {
        return (GlideOptions) super.n();
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 p(int width, int height) {
        return (GlideOptions) super.p(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 q(@DrawableRes int resourceId) {
        return (GlideOptions) super.q(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 r(@Nullable Drawable drawable) {
        return (GlideOptions) super.r(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 s(@NonNull Priority priority) {
        return (GlideOptions) super.s(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 u(@NonNull u2.d_2 option, @NonNull Object value) {
        return (GlideOptions) super.u(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 v(@NonNull u2.c_2 key) {
        return (GlideOptions) super.v(key);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 w(boolean skipMemoryCache) {
        return (GlideOptions) super.w(skipMemoryCache);
    }

    @Override
    @CheckResult
    @NonNull
    public m3.a_2 z(@NonNull u2.g_2 transformation) {
        // Routes through A with the second argument true rather than through super.z.
        return (GlideOptions) A(transformation, true);
    }
}
