/*
 * Robolectric tests for two dialogs shown over a plain FragmentActivity. The entry dialog's yes
 * and never buttons both close it, but only never sets a flag stored through KVUtil. The
 * reaction-fail dialog's button runs its callback and leaves the dialog open.
 */
package com.torrerix.education.dialog

import androidx.fragment.app.FragmentActivity
import com.relax.game.utils.util.KVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GamesDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Key of the flag the never button stores; the first test checks it is still false after yes.
     */
    private val never = "Lw8XMQgtCh8ZEwZHWx8kaSIAEzMI"

    @Test
    fun entryDialogYesClosesAndNeverAlsoKeepsTheFlag() {
        val first = HappyEntryDialog(activity).apply { show() }
        first.binding.yes.performClick()
        assertFalse(first.isShowing)
        assertFalse(KVUtil.getInstance(activity).getBoolean(never, false))
        val second = HappyEntryDialog(activity).apply { show() }
        second.binding.never.performClick()
        assertFalse(second.isShowing)
        assertTrue(KVUtil.getInstance(activity).getBoolean(never, false))
    }

    @Test
    fun reactionFailDialogRunsItsCallbackAndStaysOpen() {
        var calls = 0
        val dialog = ReactionTrainFailDialog(activity) { calls++ }.apply { show() }
        dialog.binding.dialogReactionTrainButton.performClick()
        assertEquals(1, calls)
        assertTrue(dialog.isShowing)
    }
}
