package com.fenvolio.video.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.fenvolio.video.editor.R;

/**
 * Asks the user to rate the app once enough days or launches have passed. The counts live in the
 * "RateThisApp" preferences; "never" and "rate" set rta_opt_out, after which it never asks again,
 * "later" starts the counting anew.
 */
public final class RateDialog {
    private static final String PREFS = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";
    private static final String KEY_ASK_LATER_DATE = "rta_ask_later_date";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static RateDialogConfig config;

    public static void init(RateDialogConfig rateConfig) {
        config = rateConfig;
    }

    /**
     * Counts one launch; the first launch also stores the install date.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (prefs.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * Shows the dialog when the user has not opted out and either the launches or the days since
     * install (and since the last "later") reached the config's counts.
     */
    public static void showIfNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_OPT_OUT, false)) {
            return;
        }
        long now = System.currentTimeMillis();
        long threshold = config.installDays * DAY_MS;
        boolean due = prefs.getInt(KEY_LAUNCH_TIMES, 0) >= config.launchTimes
                || (now - prefs.getLong(KEY_INSTALL_DATE, now) >= threshold
                && now - prefs.getLong(KEY_ASK_LATER_DATE, 0) >= threshold);
        if (due) {
            showDialog(context);
        }
    }

    private static void showDialog(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        new AlertDialog.Builder(context)
                .setTitle(config.titleResId)
                .setMessage(config.messageResId)
                .setPositiveButton(R.string.rate_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl)));
                    }
                })
                .setNeutralButton(R.string.rate_dialog_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counting starts over from now
                        prefs.edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES)
                                .putLong(KEY_ASK_LATER_DATE, System.currentTimeMillis()).apply();
                    }
                })
                .setNegativeButton(R.string.rate_dialog_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    }
                })
                .show();
    }
}
