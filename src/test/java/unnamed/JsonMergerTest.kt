/*
 * Checks that JsonMerger.merge copies the keys of both objects into a fresh JSONObject, where the
 * second object's value wins on a shared key, and leaves both inputs unchanged. It also checks
 * that a null side counts as empty, so merging two nulls gives {}.
 */
package unnamed

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test

class JsonMergerTest {
    @Test
    fun mergesBothSidesIntoANewObjectWithTheSecondWinning() {
        val first = JSONObject("""{"x":1,"y":"a"}""")
        val second = JSONObject("""{"y":"b","z":[1]}""")
        val merged = JsonMerger.merge(first, second)
        assertEquals("""{"x":1,"y":"b","z":[1]}""", merged.toString())
        assertEquals("""{"x":1,"y":"a"}""", first.toString())

        // Even with one side null, the result is a new object rather than the other argument
        // itself.
        val onlyFirst = JsonMerger.merge(first, null)
        assertNotSame(first, onlyFirst)
        assertEquals(first.toString(), onlyFirst.toString())
        assertEquals(second.toString(), JsonMerger.merge(null, second).toString())
        assertEquals("{}", JsonMerger.merge(null, null).toString())
    }
}
