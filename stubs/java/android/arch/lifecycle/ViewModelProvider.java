// Stand-in for android.arch.lifecycle ViewModelProvider, written from the project's callers.
package android.arch.lifecycle;

import android.support.annotation.NonNull;

/**
 * Only the factories are provided: callers build view models with
 * {@code new ViewModelProvider.NewInstanceFactory().create(SomeViewModel.class)}.
 */
public class ViewModelProvider {

    private ViewModelProvider() {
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
