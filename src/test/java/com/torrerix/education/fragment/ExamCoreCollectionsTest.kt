/*
 * Robolectric test asserting that building TitleCollectFragment with the Title type throws an
 * IllegalArgumentException whose message contains "Unknown color", the error Android's colour
 * parsing raises.
 */
package com.torrerix.education.fragment

import com.torrerix.education.data.AnswerViewData
import com.torrerix.education.data.TitleCollectType
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExamCoreCollectionsTest {
    @Test
    fun theCollectionsStopAtTheHiddenDefaultColourOfTheirTitleAdapter() {
        // TitleExamAdapter parses StringDecoder.huren("ZF1eeUE0Pw==") as a colour when the fragment is built.
        val error = assertThrows(IllegalArgumentException::class.java) { TitleCollectFragment(TitleCollectType.Title, AnswerViewData()) }
        assertTrue(error.message!!.contains("Unknown color"))
    }
}
