/*
 * Resolves the launcher activity from the package name, starts it with FrameGridTest.start, draws
 * its whole decor view into a bitmap and writes that as target/start-screenshot.png. It then
 * prints the started activity and application classes. It asserts nothing and fails only if
 * startup, drawing or the write throws.
 */
package com.jaldevel.newflowerphotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: the manifest's launcher activity, under Robolectric as the host.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = FrameGridTest.start(launcher, launch);

        View decor = activity.getWindow().getDecorView();
        // The decor must already be laid out, which start's setup and idle ensure; otherwise width
        // or height is zero and createBitmap throws.
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        // The relative path resolves against the working directory, so a target folder must exist
        // there or FileOutputStream throws.
        File file = new File("target/start-screenshot.png").getAbsoluteFile();
        // try-with-resources closes the stream even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + " in " + activity.getApplication().getClass().getName());
        System.out.println("Screenshot: " + file);
    }
}
