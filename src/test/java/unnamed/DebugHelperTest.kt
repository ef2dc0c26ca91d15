/*
 * Checks two families of DebugHelper methods, found by reflection on their name prefix. Each
 * throwWrapped method must throw a RuntimeException whose cause is a plain Exception with the
 * message "Failed". Each verifyClock method must print exactly one of three clock verdict lines to
 * standard output. The method counts are pinned, so adding or renaming a helper fails the test.
 */
package unnamed

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.lang.reflect.InvocationTargetException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DebugHelperTest {
    private val helper = DebugHelper()

    /**
     * declaredMethods lists methods of every visibility in no set order, so both tests treat each
     * found method alike and only check how many there are.
     */
    private fun helpers(prefix: String) = DebugHelper::class.java.declaredMethods.filter { it.name.startsWith(prefix) }

    @Test
    fun throwHelpersThrowARuntimeExceptionCausedByFailed() {
        val throwers = helpers("throwWrapped")
        assertEquals(10, throwers.size)
        for (method in throwers) {
            // Reflection wraps whatever the invoked method throws in InvocationTargetException, so
            // its cause is the helper's own exception; a helper that returns normally fails
            // assertThrows.
            val thrown = assertThrows(InvocationTargetException::class.java) { method.invoke(helper) }.cause!!
            assertEquals(method.name, RuntimeException::class.java, thrown.javaClass)
            assertEquals(method.name, Exception::class.java, thrown.cause!!.javaClass)
            assertEquals(method.name, "Failed", thrown.cause!!.message)
        }
    }

    @Test
    fun verifyHelpersPrintOneClockVerdictEach() {
        val verifiers = helpers("verifyClock")
        assertEquals(11, verifiers.size)
        val out = ByteArrayOutputStream()
        val console = System.out
        // Autoflushing stream into a buffer; the finally block puts the console back even if a
        // helper throws, so later tests still print normally.
        System.setOut(PrintStream(out, true))
        try {
            verifiers.forEach { it.invoke(helper) }
        } finally {
            System.setOut(console)
        }
        val verdicts = setOf("Time travelling, woo hoo!", "Time stood still!", "Ok, time still moving forward")
        val lines = out.toString().lines().filter { it.isNotEmpty() }
        // One non-empty line per helper, so a helper that prints two verdicts or none changes the
        // count even if every line is a known verdict.
        assertEquals(verifiers.size, lines.size)
        assertTrue(lines.toString(), lines.all { it in verdicts })
    }
}
