/*
 * Round-trips KeyCollection and ParamCollection through an Android Parcel and checks how their
 * static JSON helpers treat empty, null and malformed input. Both collections are written into one
 * parcel and read back in the same order. tearDown clears the SessionManager singleton.
 */
package com.lorlezo.remote.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CollectionJsonTest {

    /** Forgets the process-wide state, as a process end does. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(SessionManager.class, "instance", null);
    }

    @Test
    public void keysAndParamsSurviveTheirJsonRoundTrip() {
        KeyCollection keys = new KeyCollection().put(3, RemoteKey.FN_POWER).put(7, RemoteKey.FN_VOLUME_UP);
        ParamCollection params = new ParamCollection().putDouble("scale", 1.5).putBoolean("swap", true);

        Parcel parcel = Parcel.obtain();
        keys.writeToParcel(parcel, 0);
        params.writeToParcel(parcel, 0);
        // Rewinds to the start so the reads go in write order, keys first and then params, since
        // both share the one parcel.
        parcel.setDataPosition(0);
        KeyCollection keysBack = KeyCollection.CREATOR.createFromParcel(parcel);
        ParamCollection paramsBack = ParamCollection.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The entries compare equal as a whole, and a single key is looked up again by its slot,
        // 3.
        assertEquals(keys.getEntries(), keysBack.getEntries());
        assertEquals(RemoteKey.FN_POWER, keysBack.get(3));
        // The defaults passed to the getters differ from the stored values, so a lost entry fails
        // the test.
        assertEquals(1.5, paramsBack.getDouble("scale", 0), 0);
        assertTrue(paramsBack.getBoolean("swap", false));
    }

    @Test
    public void emptyOrBrokenJsonGivesEmptyCollections() {
        // An empty key map serializes to null rather than to an empty JSON object; null,
        // unparsable text and a JSON array all read back as empty collections.
        assertEquals(null, KeyCollection.toJson(new KeyCollection().getEntries()));
        assertTrue(new KeyCollection(KeyCollection.fromJson(null)).getEntries().isEmpty());
        assertTrue(new KeyCollection(KeyCollection.fromJson("{broken")).getEntries().isEmpty());
        assertTrue(new ParamCollection(ParamCollection.fromJson("[1,2]")).getParams().isEmpty());
    }
}
