// Stand-in for android.arch.lifecycle Observer (livedata-core is not served), written from its callers (the support library's LoaderManager and the data-binding library).
package android.arch.lifecycle;

import android.support.annotation.Nullable;

/**
 * Receives the values of a LiveData.
 */
public interface Observer<T> {

    void onChanged(@Nullable T t);
}
