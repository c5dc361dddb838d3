/*
 * Stand-in support, not device code: the log that every stand-in device in stubs/ writes, one
 * line per call it gets, and the PNG files under target/printed/ of the bitmaps it prints or shows.
 */
package standin;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class DeviceLog {

    private static final List<String> lines = new ArrayList<>();
    private static int pictures;

    private DeviceLog() {
    }

    public static synchronized void log(String device, String call) {
        String line = device + ": " + call;
        lines.add(line);
        Log.i("DeviceLog", line);
    }

    /** Writes the bitmap as target/printed/[device]-[n].png and logs the call with its path. */
    public static synchronized void picture(String device, String call, Bitmap bitmap) {
        File dir = new File("target/printed");
        dir.mkdirs();
        File file = new File(dir, device.replace(' ', '-') + "-" + (++pictures) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        log(device, call + " " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + file.getPath());
    }

    public static synchronized List<String> lines() {
        return new ArrayList<>(lines);
    }

    public static synchronized void clear() {
        lines.clear();
    }
}
