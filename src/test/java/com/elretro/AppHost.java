package com.elretro;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of a start by hand (mvn -q test -Dtest=AppHost): resolves the manifest's
 * launcher activity, starts it under Robolectric, lets the splash's 3 s pass, starts each activity
 * that it asked for, as Android would, and prints the screen then on top with its visible buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        List<ActivityController<? extends Activity>> stack = launch();
        System.out.println(describe(stack.get(stack.size() - 1).get()));
    }

    /** Starts the launcher; returns the activities then in the task, bottom first. */
    public static List<ActivityController<? extends Activity>> launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> splash = start(launcher);

        // The splash's own thread sleeps 3 s before it asks for the next screens and finishes.
        long deadline = System.currentTimeMillis() + 10000;
        while (!splash.get().isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        ActivityController<? extends Activity> below = splash;
        // Robolectric hands the asked-for intents back newest first.
        List<Intent> asked = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            asked.add(0, next);
        }
        for (Intent next : asked) {
            below.pause();
            ActivityController<? extends Activity> started = start(next);
            below.stop();
            stack.add(started);
            below = started;
        }
        splash.destroy();
        return stack;
    }

    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The screen's name and the words on its visible buttons. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\nButtons:");
        addButtons(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void addButtons(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof Button) {
            out.append(" [").append(((Button) view).getText()).append(']');
        } else if (view.isClickable() && view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView) {
            out.append(" [").append(((TextView) ((ViewGroup) view).getChildAt(0)).getText()).append(']');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                addButtons(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
