/*
 * Robolectric test for the piano recording history dialog, opened from the music page. It stores
 * two recordings as Gson JSON in shared preferences and registers their durations with
 * ShadowMediaPlayer. It then drives the first row's button through play, pause, resume, play to
 * the end and restart, moving time forward with the main looper. Progress is read from the row's
 * progress bar, whose max is the recording's duration in milliseconds.
 */
package com.torrerix.education.dialog

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.torrerix.component.PageTest
import com.torrerix.education.R
import com.torrerix.education.view.StepMusicPianoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicPianoHistoryTest : PageTest() {
    @Test
    fun recordingsPlayPauseResumeAndRestartWithProgress() {
        val context = RuntimeEnvironment.getApplication() as Context
        val recordings = listOf(StepMusicPianoView.Recording("Scale", "2026-12-01", 5, "/rec/scale.m4a"), StepMusicPianoView.Recording("Tune", "2026-12-02", 3, "/rec/tune.m4a"))
        // Where the piano keeps its recordings: the file and key names are hidden ("").
        context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putString("", Gson().toJson(recordings)).commit()
        // ShadowMediaPlayer plays only sources it has been told about; each file gets its duration
        // in seconds times 1000, e.g. 5 s gives 5000 ms, with a preparation delay of 0.
        recordings.forEach { ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(it.filePath), ShadowMediaPlayer.MediaInfo(it.duration.toInt() * 1000, 0)) }

        openPage("pages/music.json").widget<StepMusicPianoView>().findViewById<View>(R.id.history)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as StepMusicPianoHistoryDialog
        val list = dialog.findViewById<RecyclerView>(R.id.recycler)!!.apply { itemAnimator = null }
        // Each lookup measures and lays out the list again, so the holder for the position is
        // bound with its latest state.
        fun row(i: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, 1000, list.measuredHeight)
            return list.findViewHolderForAdapterPosition(i)!!.itemView
        }
        fun progress() = row(0).findViewById<ProgressBar>(R.id.piano_progress)!!
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("Tune", row(1).findViewById<TextView>(R.id.piano_name)!!.text.toString())
        val looper = shadowOf(Looper.getMainLooper())

        row(0).findViewById<View>(R.id.piano_button)!!.performClick()
        looper.idleFor(Duration.ofMillis(1500))
        assertEquals(View.VISIBLE, progress().visibility)
        assertEquals(5000, progress().max)
        val played = progress().progress
        // After 1.5 s of looper time, progress must lie between 1400 and 1500 ms.
        assertTrue(played in 1400..1500)

        row(0).findViewById<View>(R.id.piano_button)!!.performClick()
        looper.idleFor(Duration.ofMillis(1000))
        // A second tap pauses playback and hides the bar.
        assertEquals(View.INVISIBLE, progress().visibility)

        // A paused row resumes where it stopped.
        row(0).findViewById<View>(R.id.piano_button)!!.performClick()
        looper.idleFor(Duration.ofMillis(500))
        // Half a second after resuming, progress must be 400 to 500 ms past the paused point.
        assertTrue(progress().progress in played + 400..played + 500)

        // Played to its end, the row stops; tapped again, it restarts from the beginning.
        looper.idleFor(Duration.ofMillis(5000))
        assertEquals(View.INVISIBLE, progress().visibility)
        row(0).findViewById<View>(R.id.piano_button)!!.performClick()
        looper.idleFor(Duration.ofMillis(300))
        // After a restart, 300 ms of play must give progress between 200 and 300 ms, counted from
        // zero.
        assertTrue(progress().progress in 200..300)
    }
}
