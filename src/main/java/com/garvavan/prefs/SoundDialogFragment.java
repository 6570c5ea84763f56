/*
 * Dialog fragment that reacts to list clicks, a switch and a seek bar. The switch enables or
 * disables the seek bar, pausing releases the media player, and resuming runs one deferred action.
 */
package com.garvavan.prefs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.SeekBar;

public class SoundDialogFragment
        extends DialogFragment
        implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener,
        SeekBar.OnSeekBarChangeListener {

    private SoundCallback callback;
    private MediaPlayer mediaPlayer;
    private Runnable pendingAction;
    private SeekBar seekBar;

    /**
     * The callback is stored before show, so it is already in place when the dialog's lifecycle
     * begins.
     */
    public void showWithCallback(FragmentManager manager, SoundCallback callback) {
        this.callback = callback;
        show(manager, "tag");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        seekBar.setEnabled(isChecked);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return null;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPause() {
        super.onPause();

        // The null check lets onPause run repeatedly; clearing the field after release keeps the
        // released player from being stopped or used again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();

            mediaPlayer = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // The action is cleared after it runs, so each queued action runs once, at the first
        // resume after it was set.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface SoundCallback {
    }
}
