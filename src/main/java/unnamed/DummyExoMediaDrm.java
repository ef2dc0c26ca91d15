/*
 * An ExoMediaDrm that can never open a session. Every key, provisioning, key-status and crypto
 * operation throws IllegalStateException. Property getters return empty values and getMetrics
 * returns null. Listener registration, session closing and the acquire and release calls do
 * nothing, so code can hold and dispose of it safely without a real DRM backend.
 */
package unnamed;

import android.media.MediaDrmException;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An implementation of {@link ExoMediaDrm} which throws an exception when used to open a session.
 */
@RequiresApi(18)
public final class DummyExoMediaDrm implements ExoMediaDrm {

    /**
     * Returns a new instance on each call, not a shared singleton. Instances hold no state, so any
     * number may coexist.
     */
    public static DummyExoMediaDrm getInstance() {
        return new DummyExoMediaDrm();
    }

    @Override
    public void setOnEventListener(@Nullable ExoMediaDrm.OnEventListener listener) {
        // Do nothing.
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
        // MediaDrmException is checked, which lets callers handle this through their normal
        // session-open failure path.
        throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public void closeSession(byte[] sessionId) {
        // Do nothing.
    }

    @Override
    public byte[] getPropertyByteArray(String propertyName) {
        // A zero-length array rather than null, so callers can read its length for any property
        // name.
        return Util.EMPTY_BYTE_ARRAY;
    }

    @Override
    public void setPropertyByteArray(String propertyName, byte[] value) {
        // Do nothing.
    }

    @Override
    public void release() {
        // Do nothing.
    }

    @Override
    public KeyRequest getKeyRequest(
            byte[] scope, @Nullable List<DrmInitData.SchemeData> schemeData, int keyType, @Nullable HashMap<String, String> optionalParameters) {
        // Callers never get here through a session from this object, because openSession already
        // throws first.
        throw new IllegalStateException();
    }

    @Override
    @Nullable
    public byte[] provideKeyResponse(byte[] scope, byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public void provideProvisionResponse(byte[] response) {
        throw new IllegalStateException();
    }

    @Override
    public ProvisionRequest getProvisionRequest() {
        throw new IllegalStateException();
    }

    @Override
    public Map<String, String> queryKeyStatus(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    public DrmCrypto createMediaCrypto(byte[] sessionId) {
        throw new IllegalStateException();
    }

    @Override
    @Nullable
    public PersistableBundle getMetrics() {
        return null;
    }

    @Override
    public Class<UnsupportedDrmCrypto> getExoMediaCryptoType() {
        // Reports UnsupportedDrmCrypto as the crypto type even though createMediaCrypto throws.
        return UnsupportedDrmCrypto.class;
    }

    @Override
    public void acquire() {
        // Do nothing.
    }

    @Override
    public void setOnKeyStatusChangeListener(@Nullable ExoMediaDrm.OnKeyStatusChangeListener listener) {
        // Do nothing.
    }

    @Override
    public void restoreKeys(byte[] sessionId, byte[] keySetId) {
        throw new IllegalStateException();
    }

    @Override
    public String getPropertyString(String propertyName) {
        // Returns a non-null value for every property name.
        return "";
    }

    @Override
    public void setOnExpirationUpdateListener(@Nullable ExoMediaDrm.OnExpirationUpdateListener listener) {
        // do nothing
    }

    @Override
    public void setPropertyString(String propertyName, String value) {
        // Do nothing.
    }
}
