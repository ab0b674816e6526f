package com.cysarel;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the backend stand-in, launches the app
 * as the launcher would, lets it settle and prints the activity showing and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The launch loads its data from the backend at once; with it stopped, the app stays on
        // the splash with a "No data found" toast.
        AppDriver.backend();
        Activity showing = AppDriver.launch();
        AppDriver.settle(1000);
        System.out.println("== showing: " + showing.getClass().getName());
        for (String text : AppDriver.visibleTexts(showing)) {
            System.out.println("   " + text);
        }
    }
}
