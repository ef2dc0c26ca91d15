/*
 * Checks requestSplitData against the content server: pages of records come back parsed as
 * ZhiZhiMusicData, a page past the end as an empty list, and an unknown code or a stopped server
 * as null.
 */
package com.torrerix.education

import androidx.lifecycle.MutableLiveData
import com.torrerix.component.PageTest
import com.torrerix.education.data.ZhiZhiMusicData
import com.torrerix.education.viewmodel.JsonEducationViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsonEducationViewModelTest : PageTest() {
    private fun fetch(code: String, page: Int, size: Int): List<ZhiZhiMusicData>? {
        val liveData = MutableLiveData<List<ZhiZhiMusicData>>()
        JsonEducationViewModel().requestSplitData(code, page, size, ZhiZhiMusicData::class.java, liveData)
        // Each request is expected to post exactly one value; single fails the test on none or
        // several.
        return liveData.awaitValues().single()
    }

    @Test
    fun pagesOfRecordsAreParsedAsTheClass() {
        val first = fetch("zhiZhiMusicData", 1, 2)!!
        assertEquals(listOf("Morning Song", "River"), first[0].items.map { it.name })
        assertEquals("Little Stars", first[1].items.single().name)
        assertEquals(listOf("Rain"), fetch("zhiZhiMusicData", 2, 2)!!.flatMap { it.items }.map { it.name })
        // Page 3 of size 2 lies past the stored records and comes back as an empty list, not null.
        assertEquals(emptyList<ZhiZhiMusicData>(), fetch("zhiZhiMusicData", 3, 2))
    }

    @Test
    fun unknownCodeOrUnreachableServerPostsNull() {
        assertNull(fetch("noSuchCode", 1, 10))
        server.stop()
        assertNull(fetch("zhiZhiMusicData", 1, 10))
    }
}
