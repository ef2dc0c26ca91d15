/*
 * Checks that StateForwarder hands each state it is told of to its callback together with the
 * status StateProvider holds at that moment. The status is read at call time, not at construction:
 * states 7 and 8 pair with statuses 3 and 4.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StateForwarderTest {
    @Test
    fun handsEachStateOnWithTheStatusAtThatTime() {
        val context = RuntimeEnvironment.getApplication()
        val results = mutableListOf<StateResult>()
        val forwarder = StateForwarder(ForwarderSettings(), { results += it }, context)
        StateProvider.getInstance(context).status = 3
        forwarder.onStateChanged(7)
        StateProvider.getInstance(context).status = 4
        forwarder.onStateChanged(8)
        assertEquals(listOf(7 to 3, 8 to 4), results.map { it.state to it.status })
    }
}
