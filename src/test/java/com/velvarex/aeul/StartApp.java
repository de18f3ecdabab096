/*
 * Runs the app's real launch path once in Robolectric and records what the first screen shows. It
 * starts the local translation server, resolves the manifest's launch intent, opens that activity,
 * then opens whichever activity it started next. That second screen's decor view is drawn into a
 * bitmap and saved as a PNG, and its visible texts are printed depth-first. main runs the same
 * test without a test runner and turns its result into the process exit code.
 */
package com.velvarex.aeul;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import translation.TranslationServer;

/**
 * Starts the app as a user does, under Robolectric (the Android stand-in host): the launcher
 * activity that the manifest names, on to the screen it opens, with the translation stand-in server
 * running. Writes target/screenshots/home.png and prints the texts the screen shows.
 * Run: mvn -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity so network calls made during screen setup find it listening;
        // the finally block stops it even when a later step throws, freeing the port for the next
        // run.
        TranslationServer server = TranslationServer.start(8765, Paths.get("stubs/translation/glossary.tsv"));
        try {
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = open(launch);
            // Follows the launcher's first started activity; if it started none,
            // getNextStartedActivity gives null and open cannot build a screen.
            Activity home = open(shadowOf(launcher).getNextStartedActivity());
            View screen = home.getWindow().getDecorView();
            // The decor view is already laid out at the configured qualifiers; at xhdpi, twice the
            // base density, 360dp comes to 720 pixels wide. NATIVE graphics mode makes draw render
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/screenshots/home.png");
            // Creates target/screenshots when absent; the return value is ignored, so an existing
            // folder is fine.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println(launch.getComponent().getShortClassName() + " -> " + home.getLocalClassName());
            printTexts(screen);
            System.out.println("screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent only names its class, so the class is loaded by name and checked to be an
        // Activity, then built with that same intent so its extras reach the screen.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // setup runs create, start and resume; idling the main looper then runs whatever those
        // posted, such as the next activity start, before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Prints each non-empty TextView text in child order, depth-first; a view that is not VISIBLE
     * is skipped with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        // Failure traces go to standard error, and the exit code is 0 only when every test passed.
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
