/*
 * Runs the favourite channels screens in Robolectric through the Phone helper, against a saved
 * webOS TV whose received commands the test can wait for and read. setUp seeds one channel, Film,
 * opens the advanced remote, waits for the TV to log the pointer connection, and opens the
 * channels screen from a function button. The test then drives the add wizard and the edit screens
 * and passes each result back with returnResult. It waits on the list before every check, because
 * updates arrive asynchronously.
 */
package com.lorlezo.remote.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lorlezo.remote.R;
import com.lorlezo.remote.activity.channels.ChannelsActivity;
import com.lorlezo.remote.activity.remote.RemoteActivity;
import com.lorlezo.remote.core.TvPlatform;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.view.toolbar.button.MenuButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The favourite channels: the add wizard, the name and number inputs, delete, undo and reorder. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsScreensTest {

    private Phone phone;
    private ChannelsActivity channels;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        phone = new Phone();
        Device tv = phone.saveTv(TvPlatform.LG_TV_WEBOS, true);
        Channel film = new Channel().setAccountId(tv.getId()).setType(Channel.ChannelType.DEFAULT).setGroup(5).setName("Film");
        // The id is set by the save callback, so the await below holds until the row is stored,
        // before any screen reads it.
        DatabaseManager.getInstance(phone.app).saveChannel(film).subscribe(film::setId);
        phone.await("saved", () -> film.getId() != null);
        RemoteActivity remote = phone.start(RemoteActivity.class, new Intent()
                .putExtra(RemoteActivity.TYPE_EXTRA, RemoteActivity.RemoteMode.ADVANCED.toInt()));
        // Waiting for the TV to log the pointer opening makes sure the remote session is up before
        // the function button is tapped.
        phone.awaitTv("webos pointer open");
        tap(remote.findViewById(R.id.btn_fun_6));
        channels = phone.open();
        list = channels.findViewById(R.id.rv_channels);
        phone.await("channels", () -> Phone.row(list, "Film") != null);
    }

    @After
    public void tearDown() throws Exception {
        phone.close();
    }

    private void next(Activity screen) throws Exception {
        tap(Phone.find(screen.findViewById(R.id.vg_toolbar), MenuButton.class));
    }

    private void tap(View view) throws Exception {
        view.performClick();
        // Running the phone after each click lets posted work and any screen it starts settle
        // before the next step.
        phone.run();
    }

    private void pick(String row, int action) throws Exception {
        int position = list.getChildAdapterPosition(Phone.row(list, row));
        // Drags the row onto its own position, then chooses the menu item whose id equals action.
        phone.drag(list, position, position);
        phone.pickMenu(item -> item.getItemId() == action);
    }

    private Activity edit(String row, int action) throws Exception {
        pick(row, action);
        return phone.open();
    }

    @Test
    public void wizardAddsChannelThatIsRenamedRenumberedDeletedRestoredMovedAndSent() throws Exception {
        next(channels);
        Activity add = phone.open();
        // Digits 1 then 2 make the channel number 12, which the list is checked for below.
        tap(add.findViewById(R.id.btn_num_1));
        tap(add.findViewById(R.id.btn_num_2));
        next(add);
        Phone.find(add.findViewById(R.id.vg_line_input), EditText.class).setText("News");
        next(add);
        phone.returnResult(add, channels);
        phone.await("added", () -> Phone.row(list, "News") != null);
        assertTrue(Phone.texts(channels).contains("12"));

        Activity name = edit("News", R.id.action_edit);
        ((EditText) name.findViewById(R.id.et_text)).setText("Sport");
        next(name);
        phone.returnResult(name, channels);
        phone.await("renamed", () -> Phone.row(list, "Sport") != null);
        Activity number = edit("Sport", R.id.action_number);
        tap(number.findViewById(R.id.btn_num_7));
        next(number);
        phone.returnResult(number, channels);
        phone.await("renumbered", () -> Phone.texts(channels).contains("7"));

        // Delete removes the row at once and offers undo in a snackbar, and tapping its action
        // must bring the same row back.
        pick("Sport", R.id.action_delete);
        phone.await("deleted", () -> Phone.row(list, "Sport") == null);
        phone.await("undo offered", () -> channels.findViewById(R.id.snackbar_action) != null);
        tap(channels.findViewById(R.id.snackbar_action));
        phone.await("restored", () -> Phone.row(list, "Sport") != null);

        int sport = list.getChildAdapterPosition(Phone.row(list, "Sport"));
        int film = list.getChildAdapterPosition(Phone.row(list, "Film"));
        // Moves Sport to Film's position; the fresh ChannelsActivity below checks that the new
        // order was stored, not only shown.
        phone.drag(list, sport, film);
        assertEquals(film, list.getChildAdapterPosition(Phone.row(list, "Sport")));
        ChannelsActivity reopened = phone.start(ChannelsActivity.class, new Intent());
        RecyclerView again = reopened.findViewById(R.id.rv_channels);
        phone.await("reloaded", () -> Phone.row(again, "Sport") != null);
        assertEquals(film, again.getChildAdapterPosition(Phone.row(again, "Sport")));

        Phone.row(again, "Sport").performClick();
        // Clicking the row must send the channel number 7 and ENTER as pointer button commands;
        // the test waits for ENTER and then expects 7 to be logged already.
        phone.awaitTv("webos pointer type:button name:ENTER");
        assertTrue(phone.tv.commands().contains("webos pointer type:button name:7"));
    }
}
