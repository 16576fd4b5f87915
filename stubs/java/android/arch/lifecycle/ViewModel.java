// Stand-in for android.arch.lifecycle ViewModel, written from the project's callers.
package android.arch.lifecycle;

/**
 * Base class of view models.
 */
public abstract class ViewModel {

    /** Called when the view model is no longer used. */
    protected void onCleared() {
    }
}
