/*
 * Click handler that stops the activity's media playback and puts the pause and mute buttons into
 * a disabled, grey-tinted state. The player is read from the ArActivity field on each click. The
 * buttons are looked up in the view stored at construction, not in the clicked view.
 */
package app.ar.controls;

import android.content.res.ColorStateList;
import android.media.MediaPlayer;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import software.caltalix.videoar.R;
import software.caltalix.videoar.ui.ArActivity;

public final class MediaControlClickListener implements View.OnClickListener {
    public final ArActivity activity;
    public final View view;

    @Override
    public final void onClick(View v) {
        MediaPlayer mediaPlayer = this.activity.mediaPlayer;
        // Nothing happens when no player exists or it is not playing, so a second click after
        // stopping changes nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // stop, unlike pause, leaves the player needing to be prepared again before playback
            // can restart.
            mediaPlayer.stop();

            // A lookup returns null when the id is absent from this view, and that step is then
            // skipped.
            FloatingActionButton button = this.view.findViewById(R.id.pauseMediaButton);
            if (button != null) {
                // The play icon is shown because playback has ended.
                button.setImageDrawable( ContextCompat.getDrawable(this.activity, R.drawable.ic_outline_play_arrow_24px));
            }

            button = this.view.findViewById(R.id.pauseMediaButton);
            if (button != null) {
                button.setEnabled(false);
            }

            button = this.view.findViewById(R.id.pauseMediaButton);
            if (button != null) {
                // The darker_gray tint marks the button as inactive.
                button.setBackgroundTintList( ColorStateList.valueOf(ContextCompat.getColor(this.activity, android.R.color.darker_gray)));
            }

            // The mute button gets the same reset: volume-up icon, disabled, grey tint.
            button = this.view.findViewById(R.id.muteMediaButton);
            if (button != null) {
                button.setImageDrawable( ContextCompat.getDrawable(this.activity, R.drawable.ic_outline_volume_up_24px));
            }

            button = this.view.findViewById(R.id.muteMediaButton);
            if (button != null) {
                button.setEnabled(false);
            }

            button = this.view.findViewById(R.id.muteMediaButton);
            if (button != null) {
                button.setBackgroundTintList(ColorStateList.valueOf( ContextCompat.getColor(this.activity, android.R.color.darker_gray)));
            }
        }

    }

    public MediaControlClickListener(ArActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
}
