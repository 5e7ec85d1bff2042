/*
 * Builds and shows popup menus anchored to a view and reports picks through the three listener
 * interfaces at the end. Two methods inflate a menu resource and pass back the item id, and one of
 * them also tints the icons and forces them visible through MenuPopupHelper. showKeyMenu turns a
 * list of MenuEntry rows into menu items and stores each row's type, key and enabled flag in the
 * item's Intent, so the later tint pass and the click listener read the same data back from the
 * items. The deprecated method loads function keycodes for the current device and lists those the
 * device does not already hold.
 */
package com.lorlezo.remote.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.lorlezo.remote.R;
import com.lorlezo.remote.core.RemoteKey;
import com.lorlezo.remote.core.SessionManager;
import com.lorlezo.remote.db.DatabaseManager;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.KeyCollection;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.util.Colors;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.EmptyObserver;

import java.util.ArrayList;
import java.util.List;

public final class MenuHelper {

    /**
     * Shows the menu resource menuId and forwards the chosen item's id to callback. A null
     * callback is allowed; clicks are then consumed without a report.
     */
    public static void showInflatedMenu(final View anchor, final int menuId, final ItemClickListener callback) {
        // The work is posted to the anchor, so the popup is built and shown later on the UI thread
        // rather than inside this call, and the method returns before the menu appears.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                final Context context = anchor.getContext();
                // Inflate PopupMenu
                final PopupMenu popupMenu = new PopupMenu(context, anchor);
                popupMenu.inflate(menuId);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (callback != null) {
                            callback.onItemSelected(item.getItemId());
                        }
                        return true;
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Same as showInflatedMenu, but every icon in the menu is tinted with the theme's
     * colorContent85 and icons are forced to show.
     */
    public static void showInflatedMenuWithIcons(final View anchor, final int menuId, final ItemClickListener listener) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                final Context context = anchor.getContext();
                // Inflate PopupMenu
                final PopupMenu popupMenu = new PopupMenu(context, anchor);
                popupMenu.inflate(menuId);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (listener != null) {
                            listener.onItemSelected(item.getItemId());
                        }
                        return true;
                    }
                });

                // Update menu items icons
                for (int i = 0; i < popupMenu.getMenu().size(); i++) {
                    final Drawable drawable = popupMenu.getMenu().getItem(i).getIcon();
                    if (drawable != null) {
                        // mutate gives this drawable its own state, so the color filter does not
                        // spread to other uses of the same icon resource.
                        drawable.mutate();
                        drawable.setColorFilter(Colors.resolveThemeColor(R.attr.colorContent85, context), PorterDuff.Mode.SRC_IN);
                    }
                }

                // The menu is shown through MenuPopupHelper on the PopupMenu's MenuBuilder instead
                // of popupMenu.show(), because setForceShowIcon is needed to draw the icons.
                MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), anchor);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();
            }
        });
    }

    /**
     * Shows one item per MenuEntry and reports the pick as (key, enabled), or as (null, true) for
     * a not_set row. Unlike the inflate methods, it builds the menu at once on the calling thread.
     */
    public static void showKeyMenu(final View anchor, final List<MenuEntry> menu, final MenuSelectionListener listener) {
        // A null or empty list shows nothing and never calls the listener.
        if (menu == null || menu.size() == 0) {
            return;
        }

        final Context context = anchor.getContext();

        // Build PopupMenu
        final PopupMenu popupMenu = new PopupMenu(context, anchor);
        Menu payload = popupMenu.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuEntry entry = menu.get(i);
            switch (entry.getType()) {
                case "not_set": {
                    // The item id is the entry's position in the list, and the title comes from
                    // the not_set string resource.
                    MenuItem item = payload.add(Menu.NONE, i, Menu.NONE, context.getString(R.string.not_set));
                    // The row's data travels in the item's Intent extras, which the tint pass and
                    // the click listener below read back instead of using the list.
                    item.setIntent(new Intent()
                            .putExtra("type", "not_set"));
                    break;
                }
                case "key": {
                    RemoteKey key = entry.getKey();
                    // A key row stores the key in its int form from toInt, to be rebuilt with
                    // RemoteKey.fromInt, together with the entry's enabled flag.
                    MenuItem item = payload.add(Menu.NONE, i, Menu.NONE, context.getString(key.getTitleId()))
                            .setIntent(new Intent()
                                    .putExtra("type", "key")
                                    .putExtra("key", key.toInt())
                                    .putExtra("enabled", entry.isEnabled())
                            );
                    // Keys without an icon id get no icon, and the tint pass below then skips them
                    // entirely, including the title.
                    if (key.getIconId() != null) {
                        item.setIcon(key.getIconId());
                    }
                    break;
                }
            }

        }

        // Tint menu titles and icons according to key state
        for (int i = 0; i < payload.size(); i++) {
            MenuItem menuItem = payload.getItem(i);
            Intent intent = payload.getItem(i).getIntent();
            // Items without an Intent are skipped. not_set rows do have one but match no case
            // below, so they keep the default look.
            if (intent == null) {
                continue;
            }
            switch (intent.getStringExtra("type")) {
                case "key": {
                    // -1 and false are fallbacks for missing extras; each key row written above
                    // sets all three extras.
                    RemoteKey key = RemoteKey.fromInt(intent.getIntExtra("key", -1));
                    boolean enabled = intent.getBooleanExtra("enabled", false);
                    Drawable drawable = menuItem.getIcon();
                    // A null key from fromInt also leaves the item untouched.
                    if (key == null || drawable == null)
                        continue;
                    drawable.mutate();
                    // Enabled keys get a colorContent85 title and a colorContent85 icon, except
                    // the four FN color keys, whose icons get their own fixed color resources.
                    // Disabled keys get both title and icon in colorContent25.
                    if (enabled) {
                        int color = Colors.resolveThemeColor(R.attr.colorContent85, context);
                        String title = menuItem.getTitle().toString();
                        SpannableString spannableString = new SpannableString(title);
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
                        menuItem.setTitle(spannableString);
                        switch (key) {
                            case FN_RED:
                                drawable.setColorFilter(context.getResources().getColor(R.color.color_tractor_red), PorterDuff.Mode.SRC_IN);
                                break;
                            case FN_GREEN:
                                drawable.setColorFilter(context.getResources().getColor(R.color.color_shamrock_green), PorterDuff.Mode.SRC_IN);
                                break;
                            case FN_YELLOW:
                                drawable.setColorFilter(context.getResources().getColor(R.color.color_deep_saffron), PorterDuff.Mode.SRC_IN);
                                break;
                            case FN_BLUE:
                                drawable.setColorFilter(context.getResources().getColor(R.color.color_ultramarine_blue), PorterDuff.Mode.SRC_IN);
                                break;
                            default:
                                drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                                break;
                        }
                    } else {
                        int color = Colors.resolveThemeColor(R.attr.colorContent25, context);
                        String title = menuItem.getTitle().toString();
                        SpannableString spannableString = new SpannableString(title);
                        spannableString.setSpan(new ForegroundColorSpan(color), 0, title.length(), 0);
                        menuItem.setTitle(spannableString);
                        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                    break;
                }
            }
        }

        // Reads the same Intent extras as the tint pass. The click is always consumed, even when
        // there is no Intent or no listener.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent intent = item.getIntent();
                if (intent == null) {
                    return true;
                }
                switch (intent.getStringExtra("type")) {
                    case "not_set":
                        if (listener != null) {
                            // not_set reports a null key with enabled true, so listeners must
                            // accept a null key.
                            listener.onKeySelected(null, true);
                        }
                        break;
                    case "key":
                        // The key is rebuilt from its int form and passed with the stored flag, so
                        // a disabled key can still be picked and is reported with enabled false.
                        RemoteKey key = RemoteKey.fromInt(intent.getIntExtra("key", -1));
                        boolean enabled = intent.getBooleanExtra("enabled", false);
                        if (listener != null) {
                            listener.onKeySelected(key, enabled);
                        }
                        break;
                }
                return true;
            }
        });
        // Shown through MenuPopupHelper with icons forced visible; popupMenu.show() is not called
        // here.
        MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) payload, anchor);
        menuHelper.setForceShowIcon(true);
        menuHelper.show();
    }

    /**
     * Loads the device's FUNCTIONS keycodes, honoring hidden, keeps those whose key the device
     * does not already hold, and shows them with tinted icons. A pick is passed to listener as the
     * Keycode itself.
     */
    @Deprecated
    public static void showRemoteKeycodeMenu(final View anchor, final boolean hidden, final KeycodeListener listener) {
        // Everything runs inside the device callback, so the menu appears only after
        // SessionManager delivers a device.
        SessionManager.getInstance().requestDevice(new SessionManager.OnDeviceListener() {
            @Override
            public void onDevice(final Device device) {
                final DatabaseManager dbManager = DatabaseManager.getInstance(anchor.getContext());
                // The menu is built in onSuccess of this load. On failure only a log line is
                // written and no menu is shown.
                dbManager.loadKeycodes(device.getId(), hidden, Keycode.KeycodeGroup.FUNCTIONS)
                        .subscribeWith(new EmptyObserver<List<Keycode>>() {
                            @Override
                            public void onSuccess(List<Keycode> keycodes) {
                                final List<Keycode> filtered = new ArrayList<>();
                                KeyCollection referenceKeys = device.getKeys();
                                for (Keycode keycode : keycodes) {
                                    // Checking against device.getKeys() drops keycodes whose key
                                    // the device already has.
                                    if (!referenceKeys.contains(keycode.getKey())) {
                                        filtered.add(keycode);
                                    }
                                }

                                // Build PopupMenu
                                final Context context = anchor.getContext();
                                final PopupMenu popupMenu = new PopupMenu(context, anchor);
                                Menu payload = popupMenu.getMenu();
                                for (int i = 0; i < filtered.size(); i++) {
                                    RemoteKey key = filtered.get(i).getKey();
                                    // Item ids are indexes into filtered, which the click listener
                                    // uses to look the Keycode back up.
                                    MenuItem item = payload.add(Menu.NONE, i, Menu.NONE, context.getString(key.getTitleId()));
                                    if (key.getIconId() != null) {
                                        item.setIcon(key.getIconId());
                                    }
                                }
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        // Ids were set to positions in filtered, so get returns
                                        // the Keycode this item was built from.
                                        Keycode keycode = filtered.get(item.getItemId());
                                        if (keycode != null && listener != null) {
                                            listener.onKeycodeSelected(keycode);
                                        }
                                        return true;
                                    }
                                });

                                // Update menu icons
                                for (int i = 0; i < payload.size(); i++) {
                                    // Every icon gets the same colorContent85 tint; this menu has
                                    // no enabled state.
                                    Drawable drawable = payload.getItem(i).getIcon();
                                    if (drawable != null) {
                                        drawable.mutate();
                                        drawable.setColorFilter(Colors.resolveThemeColor(R.attr.colorContent85, context), PorterDuff.Mode.SRC_IN);
                                    }
                                }

                                MenuPopupHelper menuHelper = new MenuPopupHelper(context, (MenuBuilder) popupMenu.getMenu(), anchor);
                                menuHelper.setForceShowIcon(true);
                                menuHelper.show();
                            }

                            @Override
                            public void onError(Throwable e) {
                                Logger2.error("-------------------- onError: " + e);
                            }
                        });
            }
        });
    }

    /**
     * Listener for showKeyMenu; key is null when a not_set row is picked.
     */
    public interface MenuSelectionListener {
        /**
         * Called when user selects key using provided popup menu.
         *
         * @param key     Key selected by the user
         * @param enabled whether the selected key is enabled
         */
        void onKeySelected(RemoteKey key, boolean enabled);
    }

    /**
     * Listener for showRemoteKeycodeMenu, given the Keycode behind the picked item.
     */
    public interface KeycodeListener {
        void onKeycodeSelected(Keycode keycode);
    }

    /**
     * Listener for the two inflate methods, given the id of the picked item from the menu
     * resource.
     */
    public interface ItemClickListener {
        void onItemSelected(int itemId);
    }

}
