/*
 * Runs the app from its launcher intent under Robolectric, with native graphics on a 411 by 731 dp
 * xxhdpi screen, and saves a PNG of the whole window. The microphone is fed from a generated tone
 * or from a WAV file. When a file is given and the app asked for a permission, the test grants
 * RECORD_AUDIO and answers the request as the user would. It then lets the main looper run for the
 * given number of seconds so the UI settles before the window is drawn.
 */
package com.calrilia.guitartools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Starts the app the way the launcher does, in Robolectric, and writes a screenshot:
 * mvn -q test -Dtest=AppStart [-Dmic=tone.wav] [-Dseconds=4]
 * With -Dmic the WAV file is the microphone and the permission request is allowed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String mic = System.getProperty("mic", "");
        // An empty mic property means no file: the microphone gets MicSource.tone(0) and no
        // permission is granted.
        ShadowAudioRecord.setSource(mic.isEmpty() ? MicSource.tone(0) : MicSource.wav(mic));
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs create, start and resume; visible() attaches the window, so the decor view
        // has a size to draw.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup().visible();
        Activity activity = controller.get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (!mic.isEmpty() && request != null) {
            // the user taps "Allow"
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        }
        // The default is 4 seconds; Integer.getInteger reads -Dseconds.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 4);
        // A wall-clock loop drains the main looper every 50 ms, so tasks posted from other threads
        // during the run get executed.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG goes under target, relative to the working directory; the absolute path is
        // printed at the end.
        File shot = new File("target/app-start.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Ending the lifecycle and calling AppStatics.reset() leave no running activity or shared
        // state behind for later tests.
        controller.pause().stop().destroy();
        AppStatics.reset();
        System.out.println("screenshot: " + shot);
    }
}
