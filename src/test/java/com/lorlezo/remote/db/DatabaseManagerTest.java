/*
 * Checks DatabaseManager's round trip for account 42. Devices saved with saveDevice and
 * saveDevices load back from loadDeviceMap keyed by UDN, with their ids, IP, key map and params.
 * Saving a loaded device again updates its row, so the map still holds two. Each Rx call is
 * observed through test() and read with await, which pumps the main looper.
 */
package com.lorlezo.remote.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.core.ThemeStyle;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.model.ParamCollection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.BaseTestConsumer;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /** Forgets the process-wide state, as a process end does. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
    }

    /** Results arrive on the main looper, so it is run until the io work has delivered. */
    private static <T> T await(BaseTestConsumer<T, ?> observer) throws InterruptedException {
        // observer.await returns true once the source has terminated; between 10 ms waits the main
        // looper is idled so results posted to it arrive. There is no time limit.
        while (!observer.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        // Returns the first value, or null when the source terminated without one.
        return observer.values().isEmpty() ? null : observer.values().get(0);
    }

    private static Device device(String udn, String ip, RemoteKey key, String param) {
        return new Device().setAccountId(42).setUdn(udn).setIp(ip).setName("TV " + udn).setTheme(ThemeStyle.GRAY)
                .setKeys(new KeyCollection().put(1, key))
                .setParams(new ParamCollection().putBoolean(param, true));
    }

    @Test
    public void savedDevicesLoadBackWithIdsKeysAndParams() throws Exception {
        DatabaseManager db = DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
        Device first = device("uuid:1", "127.0.0.1", RemoteKey.FN_POWER, "swap");
        Device second = device("uuid:2", "127.0.0.2", RemoteKey.FN_SETTINGS, "mute");

        long id = await(db.saveDevice(first).test());
        // With index 1000 set only on the second device, the map's keys list uuid:2 before uuid:1.
        second.setIndex(1000);
        await(db.saveDevices(second).test());
        Map<String, Device> map = await(db.loadDeviceMap(42).test());

        assertEquals("[uuid:2, uuid:1]", new ArrayList<>(map.keySet()).toString());
        Device loaded = map.get("uuid:1");
        assertEquals(Long.valueOf(id), loaded.getId());
        assertEquals("127.0.0.1", loaded.getIp());
        assertEquals(RemoteKey.FN_POWER, loaded.getKeys().get(1));
        assertTrue(loaded.getParams().getBoolean("swap", false));
        assertNotNull(map.get("uuid:2").getId());
        assertEquals(RemoteKey.FN_SETTINGS, map.get("uuid:2").getKeys().get(1));

        // Saving a loaded device again replaces its row: the UDN stays unique.
        await(db.saveDevices(loaded.setIp("127.0.0.3")).test());
        // loadDevice with the first save's id returns the new IP, so the row was replaced under
        // the same id.
        Device reloaded = await(db.loadDevice(id).test());
        assertEquals("127.0.0.3", reloaded.getIp());
        // Still two devices for the account: the re-save added no row.
        assertEquals(2, await(db.loadDeviceMap(42).test()).size());
    }
}
