/*
 * Gives any Activity a player property that looks up the video view by id on each read.
 */
package kotlinx.android.synthetic.main.normal_player_activity_layout

import com.teltavia.videocomponet.R
import com.teltavia.videocomponet.customview.XHLVideoView

val android.app.Activity.player: XHLVideoView get() = findViewById<XHLVideoView>(R.id.player)
