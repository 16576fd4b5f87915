// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.support;

/** Supplies a value on demand; ServiceManager keeps one of these per service interface. */
public interface Callable<T> {
    T get();
}
