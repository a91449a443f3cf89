/*
 * Wraps Picasso loads into ImageViews so that empty sources fall back to a placeholder and
 * exceptions thrown while building or starting a load are caught and logged. The two loadImageSafe
 * overloads take a path-or-URL string or a Uri. loadThumbnail also resizes and center-crops the
 * image. String sources starting with "http" load as URLs and anything else as a local File. An
 * optional stableKey is attached before into() starts the request.
 */
package com.cyvofen.x.shadduck.utils

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import java.io.File

object PicassoUtil {

    fun loadImageSafe(view: ImageView, url: String?, placeholder: Drawable? = null, stableKey: String = "") {
        if (url == null || url.isEmpty()) {
            if (placeholder != null) {
                view.setImageDrawable(placeholder)
            }
            return
        }

        try {
            val creator = if (url.startsWith("http")) {
                Picasso.get().load(url)
            } else {
                Picasso.get().load(File(url))
            }

            if (stableKey.isNotEmpty()) {
                // Picasso's RequestCreator setters change the creator itself, so the returned
                // value need not be kept.
                creator.stableKey(stableKey)
            }

            // The placeholder argument is only used for an empty url; it is never passed to
            // Picasso.
            creator.into(view)
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error loading image")
        }
    }

    fun loadImageSafe(view: ImageView, uri: Uri?, placeholder: Drawable? = null) {
        if (uri == null) {
            if (placeholder != null) {
                view.setImageDrawable(placeholder)
            }
            return
        }

        try {
            // A Uri goes straight to Picasso, with no stableKey and no placeholder on the request.
            Picasso.get().load(uri).into(view)
        } catch (e: Exception) {
            LogHelper.w(TAG, "Error loading image")
        }
    }

    /**
     * @param stableKey if not empty, will use `Picasso.get().load(...).stableKey(stableKey)`
     * */
    fun loadThumbnail(view: ImageView, url: String?, placeholder: Int, width: Int, height: Int, stableKey: String = "") {
        if (url == null || url.isEmpty()) {
            // Here placeholder is a drawable resource id, so empty input always resets the view.
            view.setImageResource(placeholder)
            return
        }

        try {

            val creator = if (url.startsWith("http")) {
                Picasso.get().load(url)
            } else {
                Picasso.get().load(File(url))
            }

            if (stableKey.isNotEmpty()) {
               creator.stableKey(stableKey)
            }

            creator
                .placeholder(placeholder)
                .resize(width, height)
                .centerCrop()
                .into(view)


        } catch (e: Exception) {
            LogHelper.w(TAG, "Error loading thumbnail", e)
            // Unlike the other loaders, a thrown exception also resets the view to the
            // placeholder.
            view.setImageResource(placeholder)
        }

    }

    private const val TAG = "PicassoUtil"
}
