// Replacement for the renamed gms OnSuccessListener: told the result of a successful task.
package unnamed;

public interface ResultListener<TResult> {
    void onSuccess(TResult result);
}
