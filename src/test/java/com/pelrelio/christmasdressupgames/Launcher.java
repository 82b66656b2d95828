/*
 * Runs the app with no device. main runs the nested Start test through JUnit. That test boots the
 * host, launches the launcher activity, lets seven seconds of real time pass, and then prints the
 * visible view tree and whether music is playing. Failure traces go to standard out, and the exit
 * code is 0 only when the run succeeded.
 */
package com.pelrelio.christmasdressupgames;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the splash shows once its
 * waits are over: mvn -q test-compile exec:java
 */
public class Launcher {
    public static void main(String[] args) {
        // Set before runClasses so the runner sees the property when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Start {
        @Test
        public void start() throws Exception {
            Host.boot();
            Activity screen = Host.launch();
            // 7000 ms covers both splash waits, which the splash test passes as two runs of 3500
            // ms.
            Host.run(7000);
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.findViewById(android.R.id.content), "  ");
            System.out.println("Music playing: " + Host.music.get().provPly());
        }

        private static void print(View view, String indent) {
            // A hidden view is skipped along with its whole subtree. A view with no id prints
            // nothing itself, but its children are still walked.
            if (!view.isShown()) {
                return;
            }
            if (view.getId() != View.NO_ID) {
                String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
                System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
                        + " (" + view.getClass().getSimpleName() + ")" + text);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
