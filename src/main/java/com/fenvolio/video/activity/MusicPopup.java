package com.fenvolio.video.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvolio.video.editor.R;
import com.video.theme.music.MusicTheme;

/**
 * The melody dialog of the preview: the bundled melodies and the edited song (a tap chooses one
 * and plays it), apply (PlayMelodyListener), close (DismissDialogListener) and the song editor
 * (OpenSongEditListener). It fills the screen; a tap around its panel closes it
 * (PreActClickListener).
 */
final class MusicPopup implements RadioGroup.OnCheckedChangeListener {
    final PreAct act;
    final AlertDialog dialog;

    MusicPopup(PreAct preAct) {
        this.act = preAct;
        View view = act.layoutInflater.inflate(R.layout.dialog_melody, null);
        dialog = new AlertDialog.Builder(act).setView(view).create();
        RadioGroup group = (RadioGroup) view.findViewById(R.id.rgMelody);
        for (MusicTheme theme : MusicTheme.values()) {
            // The edited song once the song editor made one
            if (theme == MusicTheme.EditedSong && act.app.editedMusic == null) {
                continue;
            }
            RadioButton button = new RadioButton(act);
            button.setId(theme.ordinal() + 1);
            button.setTag(theme);
            button.setText(theme == MusicTheme.EditedSong ? act.app.editedMusic.name : act.getString(R.string.melody_str) + " " + theme.title);
            group.addView(button);
        }
        group.setOnCheckedChangeListener(this);
        view.findViewById(R.id.btnApplyMelody).setOnClickListener(new PlayMelodyListener(act, dialog));
        view.findViewById(R.id.btnCloseMelody).setOnClickListener(new DismissDialogListener(act, dialog));
        view.findViewById(R.id.btnEditSong).setOnClickListener(new OpenSongEditListener(act, dialog, act));
        view.findViewById(R.id.melodyOutside).setOnClickListener(new PreActClickListener(act));
        dialog.setOnDismissListener(new PreActDismissListener(act));
    }

    void show() {
        act.musicTrack = null;
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void dismiss() {
        dialog.dismiss();
    }

    /** A tap on a melody chooses it and plays it. */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        act.musicTrack = (MusicTheme) group.findViewById(checkedId).getTag();
        act.releaseMusic();
        try {
            if (act.musicTrack == MusicTheme.EditedSong) {
                act.player = new MediaPlayer();
                act.player.setDataSource(act.app.editedMusic.path);
                act.player.prepare();
            } else {
                act.player = MediaPlayer.create(act, act.musicTrack.getRawResId());
            }
            // create gives null for a melody it cannot play
            if (act.player != null) {
                act.player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
