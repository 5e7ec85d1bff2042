/*
 * Checks that the bus from EventBusProvider delivers events posted on another thread to a
 * subscriber on the main looper, and that delivery stops after dispose. It also checks that
 * MainThreadScheduler runs its work ahead of messages already queued on the main looper and
 * refuses delayed work. Main-looper work runs only when the test idles the shadow looper, which is
 * what lets the delivery order be asserted.
 */
package com.lorlezo.remote.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.rx.bus.EventBus;
import com.lorlezo.remote.rx.bus.EventBusProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    /** Forgets the process-wide state, as a process end does. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }

    /**
     * Posts from a fresh thread and joins it, so the post has returned before the caller checks
     * anything.
     */
    private static void postFromBackground(EventBus bus, Object event) throws InterruptedException {
        Thread poster = new Thread(() -> bus.post(event));
        poster.start();
        poster.join();
    }

    @Test
    public void postedEventReachesSubscriberOnMainThreadUntilDisposed() throws Exception {
        List<String> received = new ArrayList<>();
        EventBus bus = EventBusProvider.getInstance();
        // Subscribed as the app's services and fragments do.
        Disposable disposable = bus.toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(event -> received.add(event + "@" + (Looper.myLooper() == Looper.getMainLooper())));

        // subscribeOn attaches on an io thread, so posts made before that are lost.
        for (int i = 0; i < 200 && received.isEmpty(); i++) {
            // Posts up to 200 times, sleeping 10 ms after each empty round, until one event lands
            // once the subscription is attached.
            postFromBackground(bus, "added");
            assertTrue(received.isEmpty()); // delivery waits for the main looper
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(received.isEmpty() ? 10 : 0);
        }
        // Exactly one event arrived, and true shows it ran on the main looper.
        assertEquals("[added@true]", received.toString());

        disposable.dispose();
        postFromBackground(bus, "late");
        shadowOf(Looper.getMainLooper()).idle();
        // After dispose the late post is not delivered, so the count stays at 1.
        assertEquals(1, received.size());
    }

    @Test
    public void mainSchedulerRunsAheadOfPendingWorkAndRejectsDelays() {
        List<String> order = new ArrayList<>();
        new Handler(Looper.getMainLooper()).post(() -> order.add("pending"));
        // This work is scheduled after the handler message yet runs before it, so the scheduler
        // places its work at the front of the main queue.
        MainThreadScheduler.mainThread().scheduleDirect(() -> order.add("scheduled"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[scheduled, pending]", order.toString());

        try {
            // A one-second delay on a worker has to throw UnsupportedOperationException; reaching
            // fail means the delay was accepted.
            MainThreadScheduler.mainThread().createWorker().schedule(() -> { }, 1, TimeUnit.SECONDS);
            fail("delayed work must be rejected");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
