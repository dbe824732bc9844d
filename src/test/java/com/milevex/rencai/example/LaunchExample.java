/*
 * Boots the app's launcher screen under Robolectric with native graphics and writes a 720 by 1280
 * PNG of its window.
 */
package com.milevex.rencai.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.syrarel.umooc.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: Robolectric boots LEIApplication from the manifest, opens the
 * launcher screen and saves what it shows as target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchExample {

    @Test
    public void start() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the tasks queued on the main looper, so anything the screen posts at startup has
        // run before drawing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        // There is no real display, so the window is measured at exactly 720 by 1280 and laid out
        // at that size to fill the same-sized bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File out = new File("target/login-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        // PNG is lossless, so the quality value 100 is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Login screen saved to " + out.getAbsolutePath());
    }
}
