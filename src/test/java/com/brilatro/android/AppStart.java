package com.brilatro.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.brilatro.android.view.activity.Screens;

import host.AppRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the current app the way Android would: the Application the manifest names (named here too,
 * as the tests' default is a plain Application), then the
 * activity of the launch intent (SplashActivity), then each activity it starts in turn. Prints the
 * activity on top and the texts it shows, and writes a PNG of its window to target/app-start.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(AppRunner.class)
@Config(application = BrilaTroGoApplication.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        // What Android gives and Robolectric does not: the AndroidKeyStore the secure preferences
        // use (AppRunner installs it before the Application starts), and an empty (not null)
        // bundle of managed restrictions.
        shadowOf(app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(new Bundle());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        Intent next = launch;
        // Follows the screens the start routes through; each one is created and resumed as
        // Android would, then checked for the activity it starts. The launch screen only routes:
        // the screen it starts once its start-up work has answered is awaited; a later screen is
        // followed when it starts one as it opens.
        for (int i = 0; next != null && i < 10; i++) {
            Class<? extends Activity> type =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            next = i == 0 ? AppSession.awaitNextStarted(activity, Screens.BOUND_MILLIS)
                    : shadowOf(activity).getNextStartedActivity();
            System.out.println("Started: " + type.getName() + (activity.isFinishing() ? " (finished)" : ""));
        }

        System.out.println("Activity on top: " + activity.getClass().getName());
        System.out.println("Texts shown:" + Screens.texts(activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog on top:" + Screens.texts(dialog.getWindow().getDecorView()));
        }

        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: " + png.getAbsolutePath());
    }
}
