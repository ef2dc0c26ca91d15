/*
 * Exercises the knowledge-level games under Robolectric, using an activity-scoped
 * KnowledgeParkourViewModel that each test obtains through ViewModelProvider and loads with the
 * JSON of the first few levels. Tests then drive answer building, level progress, the save and
 * load callbacks, or a view's lifecycle, and check what the model reports. Views are built on the
 * same FragmentActivity as the model, so the assertions made on the model after a view acts rely
 * on the view reaching that same instance. The last test opens a page and waits for the wrong-book
 * widget to fill in.
 */
package com.torrerix.education

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.torrerix.component.PageTest
import com.torrerix.education.data.KnowledgeLevelData
import com.torrerix.education.view.KnowledgeParkourView
import com.torrerix.education.view.PhotoGuessIdiomView
import com.torrerix.education.view.WrongBookView
import com.torrerix.education.viewmodel.KnowledgeParkourViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotesGamesTest : PageTest() {
    /** Levels whose 4-character names share no character. */
    private val levels = (0 until 25).map { i -> KnowledgeLevelData(String(CharArray(4) { (0x4E00 + 4 * i + it).toChar() }), "file:///$i.png") }

    /**
     * setup creates, starts and resumes a bare FragmentActivity, giving both a ViewModelStoreOwner
     * and a Context for the views.
     */
    private fun activity() = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * A second call on the same activity returns the same model and loads levels into it again;
     * the default of 6 levels makes index 5 the last.
     */
    private fun gameModel(activity: FragmentActivity, count: Int = 6) = ViewModelProvider(activity)[KnowledgeParkourViewModel::class.java]
        .apply { loadGameLevelData(Gson().toJson(levels.take(count))) }

    @Test
    fun parkourOffersFourAnswersAndMovesThroughTheLevels() {
        val model = gameModel(activity())
        // The load callback hands back the stored save, and "2" places the game at level 2, as the
        // "3" saved after one nextLevel shows.
        model.loadGameSave { "2" }
        val answers = model.getParkourAnswerItems(levels[2])
        // A set of four names means the four options never repeat, and the level itself is one of
        // them.
        assertEquals(4, answers.map { it.name }.toSet().size)
        assertTrue(levels[2] in answers)
        model.nextLevel()
        var saved: String? = null
        model.saveGameSave { saved = it }
        assertEquals("3", saved)
        // Level 5 is the last of six, so nextLevel wraps round to 0.
        model.setLevel(5)
        model.nextLevel()
        assertEquals(0, model.gameLevel.value)
    }

    @Test
    fun parkourResumesAfterAWrongAnswerAndMovesOnAfterARightOne() {
        val activity = activity()
        val model = gameModel(activity).apply { setLevel(0) }
        val view = KnowledgeParkourView(activity, null)
        // resultCode is static and shared by every view; it is set here as if an answer screen had
        // just returned, and onResume is expected to reset it to -1.
        KnowledgeParkourView.resultCode = KnowledgeParkourView.ANSWER_STATE_WRONG
        view.onResume()
        // Idling the main looper for two seconds lets delayed work posted by onResume run before
        // the model is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A wrong answer resumes the same level instead of advancing.
        assertEquals(KnowledgeParkourViewModel.GameState.RESUME, model.gameState.value)
        assertEquals(0, model.gameLevel.value)
        assertEquals(-1, KnowledgeParkourView.resultCode)

        KnowledgeParkourView.resultCode = KnowledgeParkourView.ANSWER_STATE_CORRECT
        view.onResume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A right answer moves from level 0 to 1.
        assertEquals(1, model.gameLevel.value)
    }

    @Test
    fun wordPearTilesHoldCharactersTwoAndFour() {
        val model = gameModel(activity())
        val name = levels[1].name!!
        // Because no two level names share a character, a tile from another level can never pass
        // for name[0] or name[2] in the checks below.
        val tiles = model.getPearAnswerItems(levels[1])
        assertEquals(9, tiles.size)
        assertTrue(name[1] in tiles && name[3] in tiles)
        assertTrue(name[0] !in tiles && name[2] !in tiles)
    }

    @Test
    fun photoGuessTakesTwentyShuffledLevelsAndOffersAllFourCharacters() {
        val activity = activity()
        val view = PhotoGuessIdiomView(activity)
        view.setDataJson("""{"themeColor":"#8E24AA"}""")
        // The level asset's name stays encoded, so opening it fails.
        assertThrows(IOException::class.java) { view.onStateChanged(activity, Lifecycle.Event.ON_CREATE) }
        // ON_START is sent straight after the failed ON_CREATE, and the view must still handle it.
        view.onStateChanged(activity, Lifecycle.Event.ON_START)
        // All 25 levels are loaded, and the view is expected to show 20 distinct ones drawn from
        // them.
        val model = gameModel(activity, 25)
        assertEquals(20, view.titleData.toSet().size)
        assertTrue(levels.containsAll(view.titleData))
        // With the extra arguments 4 and 1, every character of the name is expected among the
        // tiles.
        val tiles = model.getPearAnswerItems(levels[3], 4, 1)
        assertTrue(tiles.containsAll(levels[3].name!!.toList()))
    }

    @Test
    fun wrongBookShowsItsJsonInTheFragment() {
        val view = openPage("pages/notes.json").widget<WrongBookView>()
        // The widget fills in asynchronously, so the check waits for its first child.
        waitUntil { view.childCount > 0 }
        assertEquals("Wrong book", (view.getChildAt(0) as TextView).text.toString())
    }
}
