/*
 * Builds HappyPlayEditActivity straight from an intent that carries a Gson list of teams, then
 * works its list rows. Rows can be renamed through HappyStringDialog, their two numbers changed in
 * small and big steps, and rows deleted or added. Back finishes the editor and starts the board
 * that fits the remaining number of teams, with the edited list as JSON, which the test parses
 * back with a TypeToken. The editor keeps at least two teams and at most four.
 */
package com.torrerix.education.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torrerix.education.R
import com.torrerix.education.dialog.HappyEditTipDialog
import com.torrerix.education.dialog.HappyStringDialog
import com.torrerix.education.view.HappyPlayScoreView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class GamesTeamEditorTest {
    /**
     * n teams named T1 to Tn, each with both numbers at 0 and the same colour, as JSON.
     */
    private fun teams(n: Int) = Gson().toJson(List(n) { HappyPlayScoreView.teamData("T${it + 1}", 0, 0, "#37474F") })

    private fun open(intent: Intent) = Robolectric.buildActivity(HappyPlayEditActivity::class.java, intent).setup().get()

    /**
     * measure(0, 0) passes unspecified specs, and the 1000x2000 layout creates the rows as
     * children. getChildAt(row) matches the adapter position only while the list is not scrolled.
     */
    private fun RecyclerView.tap(row: Int, id: Int) {
        measure(0, 0)
        layout(0, 0, 1000, 2000)
        getChildAt(row).findViewById<View>(id)!!.performClick()
    }

    @Test
    fun teamsSentByTheScoreboardAreLostUnderTheHiddenKey() {
        // HappyPlay3/4 send the teams under "KwcUNQ==", the editor reads them under "" (:33).
        val editor = open(Intent().putExtra("KwcUNQ==", teams(3)))
        assertEquals(0, editor.binding.recycler.adapter!!.itemCount)
        editor.binding.back.performClick()
        assertNull(shadowOf(editor).nextStartedActivity)
    }

    @Test
    fun renamesScoresDeletesAndHandsTheTeamsBack() {
        val editor = open(Intent().putExtra("", teams(3)))
        val list = editor.binding.recycler
        list.tap(0, R.id.change)
        val rename = ShadowDialog.getLatestDialog() as HappyStringDialog
        rename.binding.edit.setText("Lions")
        rename.binding.yes.performClick()
        list.tap(0, R.id.change)
        (ShadowDialog.getLatestDialog() as HappyStringDialog).run { binding.edit.setText("  "); binding.yes.performClick() }
        list.tap(1, R.id.score_plus)
        list.tap(1, R.id.score_plus)
        list.tap(1, R.id.score_min)
        // Row 1 ends with 1 and 1: plus, plus, minus leaves 1 on the first number, and one
        // big_plus gives 1 on the second.
        list.tap(1, R.id.big_plus)
        list.tap(0, R.id.big_min) // already 0: stays
        list.tap(2, R.id.delete)
        list.tap(1, R.id.delete) // two teams are the least
        assertEquals(2, list.adapter!!.itemCount)

        editor.binding.back.performClick()
        assertTrue(editor.isFinishing)
        val started = shadowOf(editor).nextStartedActivity
        // With two teams left, back opens the two-team board.
        assertEquals(HappyPlay2Activity::class.java.name, started.component!!.className)
        val back: List<HappyPlayScoreView.teamData> =
            Gson().fromJson(started.getStringExtra(""), object : TypeToken<List<HappyPlayScoreView.teamData>>() {}.type)
        assertEquals(listOf(HappyPlayScoreView.teamData("Lions", 0, 0, "#37474F"), HappyPlayScoreView.teamData("T2", 1, 1, "#37474F")), back)
    }

    @Test
    fun aFifthTeamIsRefusedWithATip() {
        val editor = open(Intent().putExtra("", teams(4)))
        // add with four teams already present shows HappyEditTipDialog and leaves the count at 4;
        // the dialog's btn closes it.
        editor.binding.add.performClick()
        val tip = ShadowDialog.getLatestDialog() as HappyEditTipDialog
        assertEquals(4, editor.binding.recycler.adapter!!.itemCount)
        tip.binding.btn.performClick()
        assertFalse(tip.isShowing)
    }
}
