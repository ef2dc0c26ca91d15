// Replacement for the renamed gms Preconditions: the two checks CompletableTask makes.
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean condition, Object message) {
        if (!condition) throw new IllegalStateException(String.valueOf(message));
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) throw new NullPointerException(String.valueOf(message));
        return reference;
    }
}
