/*
 * Toggles the activity's media player between playing and paused, or between muted and full
 * volume, and swaps the clicked button's icon to match. One listener serves one button with its
 * mode fixed at construction, and volume mode stores its state in the view's tag.
 */
package app.ar.controls

import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton
import software.caltalix.videoar.R
import software.caltalix.videoar.ui.ArActivity

class ArControlListener(val mode: Int,
                        val activity: ArActivity) : View.OnClickListener {
    /**
     * Called when an AR control button has been clicked
     * Handles 2 controls, chosen by mode:
     *      0. Video play/pause
     *      1. Volume control
     *
     * @param v The button view
     */
    override fun onClick(v: View?) {

        when (mode) {
            0 -> {
                // With no media player, the check is false and the else branch runs, so start is
                // skipped but the icon still becomes pause.
                if (activity.mediaPlayer?.isPlaying == true) {
                    activity.mediaPlayer?.pause()
                    (v as FloatingActionButton).setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ic_outline_play_arrow_24px)
                    )
                }
                else {
                    activity.mediaPlayer?.start()
                    (v as FloatingActionButton).setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ic_outline_pause_24px)
                    )
                }
            }
            1 -> {
                // Only the tag "0" counts as muted. Any other tag, null included, mutes on this
                // click, so an untagged button mutes on its first click.
                if (v?.tag == "0") {
                    activity.mediaPlayer?.setVolume(1.0f, 1.0f)
                    (v as FloatingActionButton).setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ic_outline_volume_up_24px)
                    )
                    v.tag = "1"
                } else {
                    activity.mediaPlayer?.setVolume(0.0f, 0.0f)
                    (v as FloatingActionButton).setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ic_outline_volume_mute_24px)
                    )
                    v.tag = "0"
                }
            }
            else -> throw NullPointerException()
        }
    }
}
