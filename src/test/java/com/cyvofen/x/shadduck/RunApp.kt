package com.cyvofen.x.shadduck

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

/**
 * The start for a person: `mvn -B test -Dtest=RunApp`. Starts the backend stand-in, launches the
 * manifest's launcher Activity, prints the view tree and writes target/screenshots/run-app.png,
 * then does the same for the screen that the splash opens (run-app-next.png).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {
    @Test
    fun run() {
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        show(launch, "run-app")
        // The splash hands over after 2 seconds: on a first run to the consent screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        show(Shadows.shadowOf(app).nextStartedActivity ?: error("the welcome screen started nothing"), "run-app-next")
    }

    /** Starts the Activity [intent] names, prints its view tree and writes target/screenshots/[name].png. */
    private fun show(intent: Intent, name: String) {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val root = Robolectric.buildActivity(cls, intent).setup().get().window.decorView
        ShadowLooper.idleMainLooper()
        val tree = StringBuilder()
        dump(root, 0, tree)
        println(tree)
        val out = File(System.getProperty("app.outDir", "target"), "screenshots/$name.png")
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        out.parentFile!!.mkdirs()
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${out.absolutePath} ${bmp.width}x${bmp.height}")
    }

    private fun dump(v: View, depth: Int, sb: StringBuilder) {
        val id = if (v.id != View.NO_ID) {
            try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "0x" + Integer.toHexString(v.id) }
        } else ""
        sb.append("  ".repeat(depth)).append(v.javaClass.simpleName)
        if (id.isNotEmpty()) sb.append(" #").append(id)
        if (v is TextView) sb.append(" \"").append(v.text).append('"')
        sb.append(" [").append(v.left).append(',').append(v.top).append(' ').append(v.width).append('x').append(v.height).append("]\n")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1, sb)
    }
}
