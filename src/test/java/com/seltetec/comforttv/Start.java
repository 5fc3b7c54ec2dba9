/*
 * Builds whichever activity the manifest marks as the launcher, through the package manager's
 * launch intent, and runs it through Robolectric's full setup; the cast makes launch fail if that
 * activity is not a MainActivity.
 */
package com.seltetec.comforttv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app under Robolectric as Android's launcher does: mvn test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static MainActivity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void start() throws ClassNotFoundException {
        MainActivity activity = launch();
        // The portal URL loaded during setup is printed to show what the app opened.
        System.out.println("Opened " + shadowOf(activity.myWebView).getLastLoadedUrl());
    }
}
