// Stand-in for android.arch.lifecycle ViewModelProvider (lifecycle-viewmodel is not served), written from its callers (the project's Kotlin code and the support library's LoaderManager).
package android.arch.lifecycle;

import android.support.annotation.NonNull;

/**
 * Gives the view model of a class from a ViewModelStore, creating it with the factory the first
 * time and keeping it in the store afterwards.
 */
public class ViewModelProvider {

    private static final String KEY_PREFIX = "android.arch.lifecycle.ViewModelProvider.DefaultKey:";

    private final ViewModelStore store;
    private final Factory factory;

    public ViewModelProvider(@NonNull ViewModelStore store, @NonNull Factory factory) {
        this.store = store;
        this.factory = factory;
    }

    /**
     * The store's view model of this class, created by the factory when the store has none.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T get(@NonNull Class<T> modelClass) {
        // Only the default key is used here; the library also offers get with a caller's own key.
        String name = modelClass.getCanonicalName();
        if (name == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        String key = KEY_PREFIX + name;
        ViewModel viewModel = store.get(key);
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        T created = factory.create(modelClass);
        store.put(key, created);
        return created;
    }

    /** Creates view models of a requested class. */
    public interface Factory {
        @NonNull
        <T extends ViewModel> T create(@NonNull Class<T> modelClass);
    }

    /** Creates view models through their public no-argument constructor. */
    public static class NewInstanceFactory implements Factory {

        public NewInstanceFactory() {
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            try {
                return modelClass.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
        }
    }
}
