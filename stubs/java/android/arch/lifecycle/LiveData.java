// Stand-in for android.arch.lifecycle LiveData (livedata-core is not served), written from its callers (the support library's Fragment and LoaderManager, the data-binding library).
package android.arch.lifecycle;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A value that observers bound to a lifecycle receive while that lifecycle is at least STARTED.
 * An observer gets the latest value when it becomes active and every later value while it stays
 * active; it is removed when its lifecycle is destroyed. Use from the main thread only.
 */
public abstract class LiveData<T> {

    private static final Object NOT_SET = new Object();

    private final Map<Observer<? super T>, LifecycleBinding> observers = new LinkedHashMap<>();
    private Object data = NOT_SET;
    private int version = -1;
    private int activeCount = 0;

    public LiveData() {
    }

    /**
     * Adds the observer for the owner's lifecycle; ignored when that lifecycle is destroyed or
     * the observer is already added for the same owner.
     *
     * @throws IllegalArgumentException when the observer is already added for another owner
     */
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleBinding existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        LifecycleBinding binding = new LifecycleBinding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    public void removeObserver(@NonNull Observer<? super T> observer) {
        LifecycleBinding binding = observers.remove(observer);
        if (binding == null) {
            return;
        }
        binding.owner.getLifecycle().removeObserver(binding);
        binding.setActive(false);
    }

    /**
     * Stores the value and hands it to the active observers.
     */
    protected void setValue(T value) {
        // There is no main-thread check here, unlike the library's setValue, which throws
        // IllegalStateException off the main thread.
        version++;
        data = value;
        for (LifecycleBinding binding : new ArrayList<>(observers.values())) {
            binding.considerNotify();
        }
    }

    /** Whether some observer's lifecycle is at least STARTED. */
    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    /** Called when the number of active observers goes from 1 to 0. */
    protected void onInactive() {
    }

    private class LifecycleBinding implements GenericLifecycleObserver {

        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        LifecycleBinding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = owner.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(state.isAtLeast(Lifecycle.State.STARTED));
        }

        void setActive(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            boolean wasInactive = activeCount == 0;
            activeCount += active ? 1 : -1;
            if (wasInactive && active) {
                onActive();
            }
            if (activeCount == 0 && !active) {
                onInactive();
            }
            if (active) {
                considerNotify();
            }
        }

        @SuppressWarnings("unchecked")
        void considerNotify() {
            if (!active || data == NOT_SET || lastVersion >= version) {
                return;
            }
            if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                setActive(false);
                return;
            }
            lastVersion = version;
            observer.onChanged((T) data);
        }
    }
}
