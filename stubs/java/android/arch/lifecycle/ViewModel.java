// Stand-in for android.arch.lifecycle ViewModel (lifecycle-viewmodel is not served), written from its callers (the project's Kotlin code and the support library's LoaderManager).
package android.arch.lifecycle;

/**
 * Base class of view models.
 */
public abstract class ViewModel {

    /** Called when the view model is no longer used. */
    protected void onCleared() {
    }
}
