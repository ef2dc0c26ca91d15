// Replacement for the ExoMediaDrm of ExoPlayer 2.12-2.15 that DummyExoMediaDrm implements, with its
// member names: the served 2.19 interface has another shape (createCryptoConfig, getCryptoType and
// requiresSecureDecoder in place of createMediaCrypto and getExoMediaCryptoType).
package unnamed;

import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmInitData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface ExoMediaDrm {

    /** Told of a DRM event of a session. */
    interface OnEventListener {
        void onEvent(ExoMediaDrm mediaDrm, @Nullable byte[] sessionId, int event, int extra, @Nullable byte[] data);
    }

    /** Told that the keys of a session changed status. */
    interface OnKeyStatusChangeListener {
        void onKeyStatusChange(ExoMediaDrm mediaDrm, byte[] sessionId, List<KeyStatus> keyInformation, boolean hasNewUsableKey);
    }

    /** Told that the keys of a session now expire at another time. */
    interface OnExpirationUpdateListener {
        void onExpirationUpdate(ExoMediaDrm mediaDrm, byte[] sessionId, long expirationTimeMs);
    }

    /**
     * Code reads the status and key id as public fields here, while ExoPlayer's KeyStatus keeps
     * them private behind getStatusCode and getKeyId.
     */
    final class KeyStatus {
        public final int statusCode;
        public final byte[] keyId;

        public KeyStatus(int statusCode, byte[] keyId) {
            this.statusCode = statusCode;
            this.keyId = keyId;
        }
    }

    /**
     * The request bytes and license URL are public fields in this stub, while ExoPlayer's
     * KeyRequest exposes them through getData and getLicenseServerUrl.
     */
    final class KeyRequest {
        public final byte[] data;
        public final String licenseServerUrl;

        public KeyRequest(byte[] data, String licenseServerUrl) {
            this.data = data;
            this.licenseServerUrl = licenseServerUrl;
        }
    }

    /**
     * Data and default URL are public fields here, unlike ExoPlayer's ProvisionRequest, which
     * offers getData and getDefaultUrl instead.
     */
    final class ProvisionRequest {
        public final byte[] data;
        public final String defaultUrl;

        public ProvisionRequest(byte[] data, String defaultUrl) {
            this.data = data;
            this.defaultUrl = defaultUrl;
        }
    }

    void setOnEventListener(@Nullable OnEventListener listener);

    void setOnKeyStatusChangeListener(@Nullable OnKeyStatusChangeListener listener);

    void setOnExpirationUpdateListener(@Nullable OnExpirationUpdateListener listener);

    byte[] openSession() throws MediaDrmException;

    void closeSession(byte[] sessionId);

    KeyRequest getKeyRequest(byte[] scope, @Nullable List<DrmInitData.SchemeData> schemeData, int keyType,
            @Nullable HashMap<String, String> optionalParameters) throws NotProvisionedException;

    @Nullable
    byte[] provideKeyResponse(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException;

    ProvisionRequest getProvisionRequest();

    void provideProvisionResponse(byte[] response) throws DeniedByServerException;

    Map<String, String> queryKeyStatus(byte[] sessionId);

    void acquire();

    void release();

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    @Nullable
    PersistableBundle getMetrics();

    String getPropertyString(String propertyName);

    byte[] getPropertyByteArray(String propertyName);

    void setPropertyString(String propertyName, String value);

    void setPropertyByteArray(String propertyName, byte[] value);

    DrmCrypto createMediaCrypto(byte[] sessionId) throws MediaCryptoException;

    Class<? extends DrmCrypto> getExoMediaCryptoType();
}
