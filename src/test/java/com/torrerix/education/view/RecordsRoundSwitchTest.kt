/*
 * Checks ExtraTodoCountdownViewModel's dropdown state and chosen type, and that building a
 * RoundSwitch throws while it reads its colour.
 */
package com.torrerix.education.view

import com.torrerix.education.viewmodel.ExtraTodoCountdownViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RecordsRoundSwitchTest {
    @Test
    fun countdownDropdownStartsClosedAndRoundSwitchStopsAtItsHiddenColours() {
        val model = ExtraTodoCountdownViewModel()
        // The dropdown starts closed; both setters update their LiveData at once, so the values
        // are read right after without waiting.
        assertEquals(false, model.dropdownMenuShowState.value)
        model.setDropdownMenuShowState(true)
        model.chooseType("exam")
        assertEquals(true to "exam", model.dropdownMenuShowState.value to model.chooseType.value)
        // RoundSwitch:30 parses StringDecoder.huren("") as a colour while it is built.
        assertThrows(StringIndexOutOfBoundsException::class.java) { RoundSwitch(RuntimeEnvironment.getApplication()) }
    }
}
