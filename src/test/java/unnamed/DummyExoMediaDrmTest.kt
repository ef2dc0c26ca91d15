/*
 * Checks that the shared DummyExoMediaDrm refuses to open a session, throwing MediaDrmException,
 * and reads both byte-array and string properties as empty values.
 */
package unnamed

import android.media.MediaDrmException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: ExoPlayer's Util reads android.os.Build.
@RunWith(RobolectricTestRunner::class)
class DummyExoMediaDrmTest {
    @Test
    fun opensNoSessionAndReadsEmptyProperties() {
        val drm: ExoMediaDrm = DummyExoMediaDrm.getInstance()
        assertThrows(MediaDrmException::class.java) { drm.openSession() }
        assertArrayEquals(ByteArray(0), drm.getPropertyByteArray("deviceUniqueId"))
        assertEquals("", drm.getPropertyString("vendor"))
    }
}
