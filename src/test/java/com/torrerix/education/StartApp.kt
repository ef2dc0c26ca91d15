package com.torrerix.education

import android.graphics.Bitmap
import android.graphics.Canvas
import com.torrerix.component.PageTest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (see README): runs the launcher with the content-server stand-in on loopback,
 * writes the screen to target/screen.png and prints the widgets the home page shows. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class StartApp : PageTest() {
    @Test
    fun start() {
        // With no argument, openPage opens the home page.
        val page = openPage()
        // A second for the widgets' own requests (the quiz's questions) to arrive.
        val end = System.currentTimeMillis() + 1000
        waitUntil { System.currentTimeMillis() > end }
        val root = page.window.decorView
        // The bitmap takes the decor view's laid-out size, set by the w360dp-h1200dp qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory. PNG is lossless, so the quality of 100
        // has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The home page shows ${page.widgets().size} widgets:")
        page.widgets().forEach { println("  " + it.javaClass.name) }
        println("Screen written to target/screen.png")
    }
}
