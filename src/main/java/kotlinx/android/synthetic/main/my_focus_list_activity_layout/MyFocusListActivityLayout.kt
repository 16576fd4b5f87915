/*
 * Gives any Activity typed access to the refresh layout and the list by their ids, and each read
 * calls findViewById again.
 */
package kotlinx.android.synthetic.main.my_focus_list_activity_layout

import android.support.v7.widget.RecyclerView
import com.teltavia.basecomponet.customview.refreshlayout.XHLSmartRefreshLayout
import com.teltavia.usercomponent.R

val android.app.Activity.mainSwp: XHLSmartRefreshLayout get() = findViewById<XHLSmartRefreshLayout>(R.id.mainSwp)

val android.app.Activity.mainRc: RecyclerView get() = findViewById<RecyclerView>(R.id.mainRc)
