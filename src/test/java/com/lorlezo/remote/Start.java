package com.lorlezo.remote;

import android.app.Activity;
import android.content.Intent;

import com.lorlezo.remote.activity.Phone;
import com.lorlezo.remote.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app with Robolectric as the phone (mvn test -Dtest=Start): the stand-in TV listens on
 * 127.0.0.1 and the stand-in renderer announces it there, the phone is on Wi-Fi at that address,
 * and the launcher opens; each screen that opens is printed with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        try {
            Activity screen = phone.start(SplashActivity.class, new Intent());
            while (screen != null) {
                // 30 rounds of 50 ms, about 1.5 s, let each screen settle before its texts are
                // printed.
                for (int i = 0; i < 30; i++) {
                    phone.run();
                    Thread.sleep(50);
                }
                System.out.println("[" + screen.getClass().getSimpleName() + "] " + Phone.texts(screen));
                // The loop ends when no further screen opens.
                screen = phone.open();
            }
        } finally {
            // Closed even when a screen throws.
            phone.close();
        }
    }
}
