/*
 * Gives any View typed access to its name text and arrow image children, and each read searches
 * that view's hierarchy by id again.
 */
package kotlinx.android.synthetic.main.xhl_selected_layout.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.teltavia.basecomponet.R

val View.nameTv: TextView get() = findViewById<TextView>(R.id.nameTv)

val View.arrowImg: ImageView get() = findViewById<ImageView>(R.id.arrowImg)
