/*
 * Stand-in for android.arch.lifecycle's ViewModelStoreOwner (lifecycle-viewmodel 1.1.1 is not
 * served): the support library's FragmentActivity and Fragment implement it.
 */
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
