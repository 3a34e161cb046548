package com.renvotra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as Android would: the backend replacement (unless -Drenvotra.server names one
 * already running), then the manifest's MAIN/LAUNCHER activity in the manifest's application; once
 * the home has loaded it prints the texts on the screen and writes target/start.png. Not part of the
 * default test run: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        if (System.getProperty("renvotra.server") == null) {
            System.out.println("Backend replacement on " + Backend.SERVER.getBaseUrl());
        }
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Taken from the manifest, so this follows any change of launcher activity. If there is no
        // MAIN/LAUNCHER entry this is null and the next line fails.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity home = Robolectric.buildActivity(main, launcher).setup().get();

        final RecyclerView ads = (RecyclerView) home.findViewById(R.id.home_reclyclerview);
        // Waits on the adapter rather than on setup(), because the list fills in after setup
        // returns.
        Backend.await(() -> ads.getAdapter() != null && ads.getAdapter().getItemCount() > 2);
        // frames come with the clock: let it run while the pictures arrive on the image loader's threads
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }

        View decor = home.getWindow().getDecorView();
        System.out.println("--- " + main.getName() + " ---");
        print(decor);
        // The size comes from the laid-out window. At w360dp-h640dp-xhdpi (2 px per dp) the screen
        // is 720 x 1280 px. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory, which Maven sets to the project folder.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("--- screenshot: " + png.getAbsolutePath());
    }

    private static void print(View v) {
        // A view that is hidden or wholly off-screen is skipped together with all its children.
        // Only visible texts print, in depth-first child order.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
