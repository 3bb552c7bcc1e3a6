package device;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.videolib.libffmpeg.FfmpegFiles;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /** A raw resource, such as a bundled melody, as a file that ffprobe can read. */
    private static String rawFile(int resId) {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(resId)) {
            File file = File.createTempFile("raw", null);
            file.deleteOnExit();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return file.getPath();
        } catch (Exception e) {
            return "";
        }
    }

    private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
        String path = ReflectionHelpers.getField(source, "dataSource");
        if (path.startsWith("file://")) path = path.substring("file://".length());
        if (path.startsWith("android.resource://")) path = rawFile(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
        if (!new File(path).isFile()) return null;
        return new ShadowMediaPlayer.MediaInfo(FfmpegFiles.getDuration(path), 0);
    }
}
