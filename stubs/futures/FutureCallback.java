// Stand-in for a library's future callback: told the value or the failure of a future.
package futures;

public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable t);
}
