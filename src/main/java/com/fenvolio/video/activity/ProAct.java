package com.fenvolio.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ProgressBar;

import com.fenvolio.video.MyApplication;
import com.fenvolio.video.editor.R;
import com.fenvolio.video.service.SerCreatorIma;
import com.fenvolio.video.util.SettingsStore;

/**
 * The making screen: shows the progress of the video named by the extra video_name
 * (ProActVideoMaker) and opens the album once it is made (Finish_create). Cancel asks first.
 */
public class ProAct extends AppCompatActivity {
    public ProgressBar Progress;
    // The made video, from the Finish_create broadcast
    public String File_path;
    private FinishCreateReceiver finishReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_pro);
        Progress = (ProgressBar) findViewById(R.id.progressCreate);
        findViewById(R.id.btnCancelCreate).setOnClickListener(new CancelConfirmClickListener(this, this));
        finishReceiver = new FinishCreateReceiver(this, this);
        registerAppReceiver(this, finishReceiver, "Finish_create");
        // A screen made again (e.g. turned) keeps the making that runs
        if (savedInstanceState == null) {
            // The transition frames go on, or start again after a cancel, while the video waits
            // for them
            SettingsStore.getInstance().put("STOP", Boolean.valueOf(false));
            Intent intent = new Intent(getApplicationContext(), SerCreatorIma.class);
            intent.putExtra("selected_theme", MyApplication.getInstance().getSelectedTheme());
            startService(intent);
            new ProActVideoMaker(this, getIntent().getStringExtra("video_name")).start();
        }
    }

    /** The video is made: the album opens (OpenAlbumRunnable). */
    public void videoCreated() {
        runOnUiThread(new OpenAlbumRunnable(this, this));
    }

    @Override
    public void onBackPressed() {
        new CancelConfirmClickListener(this, this).onClick(null);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    // Registers for the app's own broadcast of that action (not exported where Android asks)
    static void registerAppReceiver(Context context, BroadcastReceiver receiver, String action) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
    }
}
