package app.video.listeners

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.cyvofen.shadduck.video.KidsStyleVideoActivity

/**
 * The implementation of [TextureView.SurfaceTextureListener] to make the activity do its player update.
 */
class VideoSurfaceListener(
    private val activity: KidsStyleVideoActivity
) : TextureView.SurfaceTextureListener {
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Set the video texture to the player when connect it to a [activity].
     */
    override fun onSurfaceTextureAvailable(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
        val videoManager = activity.videoManager
        val newSurface = Surface(surface)
        // Stored on the manager even when no player exists. A current player receives it only
        // while surfaceEnabled is set.
        videoManager.surface = newSurface

        videoManager.videoPlayer?.also {
            if (videoManager.surfaceEnabled) {
                it.setSurface(newSurface)
            }
        }
    }

    /**
     * Disconnect the video texture from a [activity].
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        val videoManager = activity.videoManager
        videoManager.setSurface(null)
        // Returning false leaves the release to this listener, so the texture is released here
        // after the manager drops the surface.
        surface.release()
        return false
    }

    override fun onSurfaceTextureSizeChanged(
        surface: SurfaceTexture,
        width: Int,
        height: Int
    ) {
    }
}
