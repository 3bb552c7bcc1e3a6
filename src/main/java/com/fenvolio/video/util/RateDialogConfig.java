package com.fenvolio.video.util;

/**
 * When RateDialog asks for a rating: after installDays days or launchTimes launches, whichever
 * comes first; and what it shows.
 */
public class RateDialogConfig {
    public final int installDays;
    public final int launchTimes;
    public int titleResId;
    public int messageResId;
    public String storeUrl;

    public RateDialogConfig(int installDays, int launchTimes) {
        this.installDays = installDays;
        this.launchTimes = launchTimes;
    }
}
