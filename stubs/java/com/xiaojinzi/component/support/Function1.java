// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.support;

/** One-argument function; the fragment tables use it to build a fragment from a Bundle. */
public interface Function1<T, R> {
    R apply(T t);
}
