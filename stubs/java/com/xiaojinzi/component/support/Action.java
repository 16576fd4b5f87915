// Stand-in for the xiaojinzi "Component" router, written from how this project calls it (not the real library).
package com.xiaojinzi.component.support;

/** Work to run right after a route has started its target (see Navigator.afterAction). */
public interface Action {
    void run();
}
