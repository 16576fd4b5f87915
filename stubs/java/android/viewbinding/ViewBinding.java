// Stand-in for the ViewBinding interface (used by the data-binding library), written from its callers.
package android.viewbinding;

import android.view.View;

/**
 * A generated binding: gives the root view of its layout.
 */
public interface ViewBinding {

    View getRoot();
}
