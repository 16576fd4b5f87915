// Stand-in for the Baidu location SDK (com.baidu.location), written from the project's callers.
package com.baidu.location;

/**
 * Receives the results of a {@link LocationClient}. Results arrive on the main thread.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
