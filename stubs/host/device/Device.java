package device;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Installs the device parts that Robolectric lacks, as a phone has them: the media provider and
 * the media info that Robolectric's MediaPlayer needs for each file (its duration, by ffprobe).
 */
public final class Device {
    public static void install() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(Device::mediaInfo);
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        if (path.startsWith("file://")) path = path.substring("file://".length());
        if (!new java.io.File(path).isFile()) return null;
        return new ShadowMediaPlayer.MediaInfo(MediaProvider.durationMs(path), 0);
    }
}
