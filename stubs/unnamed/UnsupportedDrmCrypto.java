// Replacement for the renamed ExoPlayer UnsupportedMediaCrypto: the crypto type of a DRM that
// can make none.
package unnamed;

public final class UnsupportedDrmCrypto implements DrmCrypto {
}
