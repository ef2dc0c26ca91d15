// Replacement for the renamed ExoPlayer Util, as DummyExoMediaDrm uses it: a facade over the
// served ExoPlayer 2.19 Util.
package unnamed;

import com.google.android.exoplayer2.util.Util;

public final class PlayerUtil {
    private PlayerUtil() {
    }

    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;
}
