// Replacement for the renamed ExoPlayer ExoMediaCrypto: the marker type of a DRM crypto object.
package unnamed;

public interface DrmCrypto {
}
