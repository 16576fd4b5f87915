// Stand-in for android.arch.lifecycle MutableLiveData (livedata-core is not served), written from its callers (the support library's Fragment and LoaderManager).
package android.arch.lifecycle;

/**
 * A LiveData whose value anyone may set.
 */
public class MutableLiveData<T> extends LiveData<T> {

    public MutableLiveData() {
    }

    /**
     * Only setValue is public here; the library's class also makes postValue public.
     */
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
