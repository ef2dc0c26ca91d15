/*
 * Drives ZhiZhiMusicView end to end on the page pages/music.json. Tapping a track plays it, the
 * panel button pauses and resumes playback, a tap after the end restarts the track from zero, and
 * a newly opened page shows the last track again. The player is read from the private exoPlayer
 * field by reflection, so the test can watch its state directly.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.torrerix.component.PageTest
import com.torrerix.education.R
import com.torrerix.education.layoutAll
import com.torrerix.education.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ZhiZhiMusicViewTest : PageTest() {
    private fun ZhiZhiMusicView.player(): ExoPlayer? =
        ZhiZhiMusicView::class.java.getDeclaredField("exoPlayer").apply { isAccessible = true }.get(this) as ExoPlayer?

    /** Lets the player's own threads run: they wait on the clock, which only moves when the test moves it. */
    private fun playUntil(done: () -> Boolean) {
        // Each wait gives up after ten seconds of real time, so a stuck player fails the
        // assertions that follow instead of hanging the run.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        }
    }

    @Test
    fun tappingATrackPlaysItThePanelTogglesItAndItIsRestoredNextTime() {
        val music = openPage("pages/music.json").widget<ZhiZhiMusicView>()
        val pager = music.findViewById<ViewPager2>(R.id.viewPager)!!
        waitUntil { pager.adapter?.itemCount == 3 }
        music.layoutAll()
        val tracks = music.findViewWithTag<View>("page_0").findViewById<RecyclerView>(R.id.recycler)!!
        tracks.layoutAll()
        // Child 1 of the first page's list is the second track; the name text is set by the click
        // itself, before any playback.
        tracks.getChildAt(1).performClick()
        assertEquals("River", music.findViewById<TextView>(R.id.name)!!.text.toString())
        val player = music.player()!!
        val panelButton = music.findViewById<View>(R.id.btn)!!
        var toggles = emptyList<Boolean>()
        player.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Acts only on the first start of playback: toggles stays empty until then. The
                // pause and the resume both happen while the track is playing, and each
                // playWhenReady value is read right after its click.
                if (isPlaying && toggles.isEmpty()) {
                    panelButton.performClick()
                    val afterPause = player.playWhenReady
                    panelButton.performClick()
                    toggles = listOf(afterPause, player.playWhenReady)
                }
            }
        })
        // Robolectric's audio output takes the samples at once, so the track plays through to its end.
        playUntil { player.playbackState == Player.STATE_ENDED }
        assertEquals(listOf(false, true), toggles)
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/music/river.wav"))
        // At STATE_ENDED the position sits at the end of river.wav, 2000 ms here.
        assertEquals(2000, player.currentPosition)

        panelButton.performClick()
        assertEquals(0, player.currentPosition)
        assertTrue(player.playWhenReady)

        // A second page builds a new view and player, so the track name can only come from what
        // the first view left behind.
        val again = openPage("pages/music.json").widget<ZhiZhiMusicView>()
        // The player looks for the restored track's page every 100 ms until the pager has laid it out.
        playUntil { again.layoutAll(); again.findViewById<TextView>(R.id.name)!!.text.isNotEmpty() }
        assertEquals("River", again.findViewById<TextView>(R.id.name)!!.text.toString())
    }
}
