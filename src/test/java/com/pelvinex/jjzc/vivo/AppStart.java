package com.pelvinex.jjzc.vivo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, with Robolectric as the host: the application from the
 * manifest, then the launcher activity created, started and resumed. Its log goes to the console.
 * Run: mvn -B test -Dtest=AppStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    }
}
