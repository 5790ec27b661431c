package com.alvimex.video;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): runs the app against the stand-in server until it settles, then
 * prints the activity in front and what its screen shows. Not a test: surefire runs it only when
 * named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Activity front = AppRun.launch(Long.toHexString(System.nanoTime()));
        // Settled: no activity started for the 10 s that AppRun.await runs the app.
        Activity[] started = new Activity[1];
        while (AppRun.await(() -> (started[0] = AppRun.next()) != null)) {
            front = started[0];
        }
        System.out.println("In front: " + front.getClass().getName());
        System.out.print(AppRun.describe(front.getWindow().getDecorView()));
    }
}
