package com.calsatec.mobile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import com.calsatec.mobile.constant.ClevverAppType
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: starts the replacement backend, launches the manifest's launcher
 * activity, follows the screens it opens until one stays, prints that screen and writes its
 * picture to target/app-start.png. Mail mode reaches the introduction, FirstOffice sign-in, and
 * Verification stays at Splash, whose feature module install (Play's stand-in) fails.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun startsAtTheFirstScreenOfItsMode() {
        TestBackend.start()
        val context = RuntimeEnvironment.getApplication()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var screen: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            screen = Robolectric.buildActivity(type, intent).setup().get()
            val opened = screen
            runCatching { waitUntil(5_000) { shadowOf(opened).peekNextStartedActivity() != null } }
            intent = shadowOf(screen).nextStartedActivity
        }
        val root = screen!!.window.decorView
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target").mkdirs()
        File("target/app-start.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached ${screen.javaClass.simpleName}; picture in target/app-start.png")
        val expected = when (BuildConfig.MODE) {
            ClevverAppType.Mail.value -> "IntroduceActivity"
            ClevverAppType.FirstOffice.value -> "SignInActivity"
            else -> "SplashActivity"
        }
        assertEquals(expected, screen.javaClass.simpleName)
    }
}
