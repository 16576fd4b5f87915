// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.support;

/** Creates its value once, on the first get(), through getRaw(), then keeps returning it. */
public abstract class SingletonCallable<T> implements Callable<T> {

    private T instance;

    protected abstract T getRaw();

    @Override
    public synchronized T get() {
        if (instance == null) {
            instance = getRaw();
        }
        return instance;
    }
}
