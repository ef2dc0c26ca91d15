/*
 * Pins down how CompletableTask, a task that is completed from outside, behaves. It completes
 * once, with a result, an exception or a cancellation, and reports that outcome through its
 * getters. It runs four kinds of listener, either plain, on an executor or tied to an activity,
 * and it chains continuations. Listeners added after completion must get the same calls as those
 * added before, and main-looper work runs only when the test idles the looper.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.google.android.gms.tasks.DuplicateTaskCompletionException
import com.google.android.gms.tasks.RuntimeExecutionException
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CompletableTaskTest {
    /**
     * Counts the callbacks routed through direct; each test gets a new instance, so the count
     * covers only that test.
     */
    private var viaExecutor = 0
    /**
     * Runs each callback on the calling thread and counts it.
     */
    private val direct = Executor { viaExecutor++; it.run() }

    /**
     * Drains the main looper so callbacks queued there have run before the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun completesOnceAndReportsTheOutcome() {
        val ok = CompletableTask<String>()
        // Before completion, result throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { ok.result }
        ok.setResult("a")
        // Once complete, the set methods throw DuplicateTaskCompletionException and the trySet
        // methods return false, and the first result stays.
        assertThrows(DuplicateTaskCompletionException::class.java) { ok.setResult("b") }
        assertThrows(DuplicateTaskCompletionException::class.java) { ok.setException(Exception()) }
        assertFalse(ok.trySetResult("c") || ok.trySetException(Exception()) || ok.trySetCancelled())
        assertTrue(ok.isComplete && ok.isSuccessful && !ok.isCancelled)
        assertEquals("a", ok.result)

        val boom = IOException("boom")
        val failed = CompletableTask<String>()
        assertTrue(failed.trySetException(boom))
        assertFalse(failed.trySetResult("x") || failed.trySetCancelled())
        assertFalse(failed.isSuccessful)
        assertSame(boom, failed.exception)
        // result wraps a failure in RuntimeExecutionException; getResult(type) rethrows the
        // exception itself when it is of that type and wraps it otherwise.
        assertSame(boom, assertThrows(RuntimeExecutionException::class.java) { failed.result }.cause)
        assertSame(boom, assertThrows(IOException::class.java) { failed.getResult(IOException::class.java) })
        assertSame(boom, assertThrows(RuntimeExecutionException::class.java) {
            failed.getResult(IllegalStateException::class.java)
        }.cause)

        // Cancellation counts as completion, not as success; further completions are refused and
        // result throws CancellationException.
        val cancelled = CompletableTask<String>()
        assertTrue(cancelled.trySetCancelled())
        assertFalse(cancelled.trySetCancelled() || cancelled.trySetResult("x"))
        assertThrows(DuplicateTaskCompletionException::class.java) { cancelled.setResult("x") }
        assertTrue(cancelled.isComplete && cancelled.isCancelled && !cancelled.isSuccessful)
        assertThrows(CancellationException::class.java) { cancelled.result }
    }

    /**
     * Registers each listener kind twice, once plain and once on direct, and each one logs its own
     * tag.
     */
    private fun listen(task: CompletableTask<String>, log: MutableList<String>) {
        task.addResultListener { log += "result:$it" }
        task.addResultListener(direct) { log += "result@executor:$it" }
        task.addOutcomeListener { log += "failure:${it.message}" }
        task.addOutcomeListener(direct) { log += "failure@executor:${it.message}" }
        task.addStateListener { log += "cancel" }
        task.addStateListener(direct) { log += "cancel@executor" }
        task.addCompletionListener { log += "complete" }
        task.addCompletionListener(direct) { log += "complete@executor" }
    }

    /** The listeners that ran, added before completion; those added after must run the same. */
    private fun heard(complete: (CompletableTask<String>) -> Unit): List<String> {
        // The task is completed and the looper idled before the second registration, so the second
        // set of listeners joins a task that is already complete.
        val task = CompletableTask<String>()
        val before = mutableListOf<String>()
        listen(task, before)
        complete(task)
        idle()
        val heard = before.sorted()
        val after = mutableListOf<String>()
        listen(task, after)
        idle()
        assertEquals(heard, after.sorted())
        return heard
    }

    @Test
    fun listenersRunForTheirOutcome() {
        val both = listOf("complete", "complete@executor")
        // Each outcome runs its own pair of listeners plus the two completion ones; the lists are
        // sorted, so call order doesn't matter.
        assertEquals(both + listOf("result:v", "result@executor:v"), heard { it.trySetResult("v") })
        assertEquals(both + listOf("failure:e", "failure@executor:e"), heard { it.trySetException(Exception("e")) })
        assertEquals(listOf("cancel", "cancel@executor") + both, heard { it.trySetCancelled() })
        // 12 = three outcomes × two passes (before and after completion) × two executor listeners
        // that run per pass.
        assertEquals(12, viaExecutor)
    }

    /** Completes a task each way, with each activity-form listener on each; returns what ran. */
    private fun heardOn(activity: Activity, beforeCompleting: () -> Unit = {}): List<String> {
        val log = mutableListOf<String>()
        // Three tasks each end a different way, so the sorted log holds three completes plus one
        // line for each outcome.
        val tasks = List(3) { CompletableTask<String>() }
        for (task in tasks) {
            task.addResultListener(activity) { log += "result:$it" }
            task.addOutcomeListener(activity) { log += "failure:${it.message}" }
            task.addStateListener(activity) { log += "cancel" }
            task.addCompletionListener(activity) { log += "complete" }
        }
        beforeCompleting()
        tasks[0].setResult("v")
        tasks[1].setException(Exception("e"))
        tasks[2].trySetCancelled()
        idle()
        return log.sorted()
    }

    @Test
    fun activityListenersRunUntilTheActivityStops() {
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val all = listOf("cancel", "complete", "complete", "complete", "failure:e", "result:v")
        assertEquals(all, heardOn(controller.get()))
        // After pause and stop, listeners tied to the activity are not called at all.
        assertEquals(emptyList<String>(), heardOn(controller.get()) { controller.pause().stop() })
    }

    @Test
    fun continuationsPassTheResultOn() {
        val source = CompletableTask<Int>()
        // gms Task has continueWith and continueWithTask too (unimplemented): name the function type.
        val mapped = source.continueWith(ContinuationFunction<Int, Int> { it.result + 1 })
        val mappedOnExecutor = source.continueWith(direct, ContinuationFunction<Int, Int> { it.result * 10 })
        val viaTask = source.continueWithTask(ContinuationFunction<Int, BaseTask<String>> { t ->
            CompletableTask<String>().apply { setResult("n=${t.result}") }
        })
        val chained = source.chain { n -> CompletableTask<Int>().apply { setResult(n * 2) } }
        val chainedOnExecutor = source.chain(direct) { n -> CompletableTask<Int>().apply { setResult(n * 3) } }
        source.setResult(4)
        idle()
        assertEquals(5, mapped.result)
        assertEquals(40, mappedOnExecutor.result)
        assertEquals("n=4", viaTask.result)
        assertEquals(8, chained.result)
        assertEquals(12, chainedOnExecutor.result)
        assertEquals(2, viaExecutor)

        val boom = Exception("boom")
        val failed = CompletableTask<Int>()
        // A failed source passes its own exception to the chained task unchanged.
        val chainedFailure = failed.chain { n -> CompletableTask<Int>().apply { setResult(n) } }
        failed.setException(boom)
        idle()
        assertSame(boom, chainedFailure.exception)
    }
}
