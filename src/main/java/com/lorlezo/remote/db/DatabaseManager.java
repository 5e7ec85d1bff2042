/*
 * Provides process-wide access to the remote-control database through one greenDAO DaoSession,
 * opened by a private Builder inside getInstance. Each query or write returns a lazy RxJava Single
 * or Completable: nothing touches the database until subscription, the work then runs on the io
 * scheduler, and the result is delivered on the main thread. Model objects are converted to and
 * from entity rows by mapper and converter classes. Most reads filter rows by an account or device
 * id and a removed flag. recreateTables, by contrast, works synchronously on the caller's thread.
 */
package com.lorlezo.remote.db;

import android.content.Context;
import android.text.TextUtils;

import com.lorlezo.remote.model.Channel;
import com.lorlezo.remote.model.Device;
import com.lorlezo.remote.model.ItemInfo;
import com.lorlezo.remote.model.Keycode;
import com.lorlezo.remote.model.Theme;
import com.lorlezo.remote.util.Logger2;
import com.lorlezo.remote.rx.MainThreadScheduler;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseManager {

    // for one session
    private final DaoSession daoSession;

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built manager
     * to other threads.
     */
    private static volatile DatabaseManager instance;

    private DatabaseManager(final DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    /**
     * The first call opens or creates the unencrypted database file and makes sure all tables
     * exist. Later calls return the same instance and ignore the context. A null context on the
     * first call makes the Builder throw IllegalArgumentException.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                // another thread may have created the instance while this one waited
                if (instance == null) {
                    // The Builder keeps only the application context, so the singleton does not
                    // hold on to an Activity passed in here.
                    instance = new Builder(context)
                            .setEncrypted(false)
                            .setDropTables(false)
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * Counts keycode rows whose deviceId column equals accountId. A null removed counts rows in
     * both states; otherwise only rows with that flag are counted. The long count is cast to int.
     */
    public Single<Integer> countKeycodes(final long accountId, final Boolean removed) {
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> subscriber) {
                // A subscriber disposed before the work starts triggers no query. One disposed
                // during the query still gets the emit call, which the RxJava emitter ignores.
                if (!subscriber.isDisposed()) {
                    try {
                        QueryBuilder qb = daoSession.getKeycodeEntityDao().queryBuilder();
                        qb.where(KeycodeEntityDao.Properties.deviceId.eq(accountId));
                        if (removed != null)
                            qb.where(KeycodeEntityDao.Properties.removed.eq(removed));
                        int count = (int) qb.buildCount().count();
                        subscriber.onSuccess(count);

                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Returns up to 25 non-removed searches of the account, newest first by date, each mapped to
     * an ItemInfo. A null or empty text matches every row. Otherwise the text column must contain
     * the text anywhere: text "tv" gives the pattern %tv%.
     */
    public Single<List<ItemInfo>> searchEntries(final long accountId, final String text) {
        return Single.create(new SingleOnSubscribe<List<ItemInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<ItemInfo>> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        QueryBuilder qb = daoSession.getSearchEntityDao().queryBuilder();
                        qb.where(SearchEntityDao.Properties.accountId.eq(accountId));
                        qb.where(SearchEntityDao.Properties.removed.eq(false));
                        qb.orderDesc(SearchEntityDao.Properties.date);
                        // QueryBuilder gathers all conditions before it builds the query, so the
                        // text condition added below still applies within this limit.
                        qb.limit(25);
                        if (!TextUtils.isEmpty(text))
                            qb.where(SearchEntityDao.Properties.text.like("%" + text + "%"));
                        List<SearchEntity> entities = qb.list();
                        List<ItemInfo> keycodes = new ArrayList<>();
                        for (SearchEntity entity : entities) {
                            keycodes.add(SettingMapper.toItemInfo(entity));
                        }
                        subscriber.onSuccess(keycodes);
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * insertOrReplace overwrites a stored row that has the same primary key as the mapped entity.
     * The emitted value is the row id.
     */
    public Single<Long> saveSearch(final ItemInfo data) {
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        SearchEntityDao dao = daoSession.getSearchEntityDao();
                        long id = dao.insertOrReplace(SettingMapper.toEntity(data));
                        subscriber.onSuccess(id);

                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    public Completable clearDeviceAddresses(final long accountId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                // Here the work runs even if the subscriber was disposed beforehand. The
                // isDisposed checks only suppress the completion or error signal.
                try {
                    DeviceEntityDao dao = daoSession.getDeviceEntityDao();

                    List<DeviceEntity> entities = dao.queryBuilder().where(
                            DeviceEntityDao.Properties.accountId.eq(accountId),
                            DeviceEntityDao.Properties.removed.eq(false))
                            .orderDesc(DeviceEntityDao.Properties.index)
                            .list();
                    // reset the stored address of every active device
                    for (DeviceEntity entity : entities) {
                        // This is a direct field write; the database changes only through
                        // insertOrReplaceInTx below.
                        entity.ip = "0.0.0.0";
                    }
                    dao.insertOrReplaceInTx(entities);

                    if (!subscriber.isDisposed())
                        subscriber.onComplete();
                } catch (Exception ex) {
                    if (!subscriber.isDisposed())
                        subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Keys the map by each device's UDN, in query order with the highest index first, because
     * LinkedHashMap keeps insertion order. If two devices share a UDN, the later one (lower index)
     * replaces the value, while the key keeps its first position.
     */
    public Single<Map<String, Device>> loadDeviceMap(final long accountId) {
        return Single.create(new SingleOnSubscribe<Map<String, Device>>() {
            @Override
            public void subscribe(SingleEmitter<Map<String, Device>> subscriber) {
                try {
                    List<DeviceEntity> entities = daoSession.getDeviceEntityDao().queryBuilder().where(
                            DeviceEntityDao.Properties.accountId.eq(accountId),
                            DeviceEntityDao.Properties.removed.eq(false))
                            .orderDesc(DeviceEntityDao.Properties.index)
                            .list();
                    Map<String, Device> map = new LinkedHashMap<>();
                    for (DeviceEntity entity : entities) {
                        Device device = DeviceMapper.toDevice(entity);
                        map.put(device.getUdn(), device);
                    }
                    if (!subscriber.isDisposed())
                        subscriber.onSuccess(map);
                } catch (Exception ex) {
                    if (!subscriber.isDisposed())
                        subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * An empty varargs call gives an empty list and a Completable that completes without writing
     * any rows.
     */
    public Completable saveDevices(final Device... devices) {
        return saveDevices(Arrays.asList(devices));
    }

    /**
     * All devices are mapped before the single batched write, so if a mapper throws, no row is
     * written and the error goes to onError.
     */
    public Completable saveDevices(final List<Device> devices) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                try {
                    DeviceEntityDao dao = daoSession.getDeviceEntityDao();

                    List<DeviceEntity> entities = new ArrayList<>();
                    for (Device device : devices) {
                        entities.add(DeviceMapper.toEntity(device));
                    }
                    dao.insertOrReplaceInTx(entities);

                    if (!subscriber.isDisposed())
                        subscriber.onComplete();
                } catch (Exception ex) {
                    if (!subscriber.isDisposed())
                        subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Varargs form of the list overload below.
     */
    public Completable saveKeycodes(final Keycode... keycodes) {
        return saveKeycodes(Arrays.asList(keycodes));
    }

    /**
     * Maps each Keycode and inserts or replaces all of them in one transaction. Unlike
     * saveDevices, the write is skipped entirely if the subscriber is already disposed when the
     * work starts.
     */
    public Completable saveKeycodes(final List<Keycode> keycodes) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        KeycodeEntityDao dao = daoSession.getKeycodeEntityDao();

                        List<KeycodeEntity> entities = new ArrayList<>();
                        for (Keycode keycode : keycodes) {
                            entities.add(KeycodeMapper.toEntity(keycode));
                        }
                        dao.insertOrReplaceInTx(entities);

                        subscriber.onComplete();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Varargs form of the list overload below.
     */
    public Completable insertChannels(final Channel... channels) {
        return insertChannels(Arrays.asList(channels));
    }

    /**
     * Works like saveKeycodes but for channels, using ChannelEntityConverter. A stored row whose
     * primary key matches is replaced rather than duplicated.
     */
    public Completable insertChannels(final List<Channel> channels) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        ChannelEntityDao dao = daoSession.getChannelEntityDao();

                        List<ChannelEntity> entities = new ArrayList<>();
                        for (Channel channel : channels) {
                            entities.add(ChannelEntityConverter.toEntity(channel));
                        }
                        dao.insertOrReplaceInTx(entities);

                        subscriber.onComplete();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Counts non-removed color rows of the account and truncates the long count to int.
     */
    public Single<Integer> countColors(final long accountId) {
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        QueryBuilder qb = daoSession.getColorEntityDao().queryBuilder();
                        qb.where(ColorEntityDao.Properties.accountId.eq(accountId));
                        qb.where(ColorEntityDao.Properties.removed.eq(false));
                        subscriber.onSuccess((int) qb.buildCount().count());
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * insertInTx adds rows without replacing, so an entity whose primary key is already stored
     * makes the batch throw, and that error goes to onError.
     */
    public Completable saveColors(final List<Theme> data) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        ColorEntityDao dao = daoSession.getColorEntityDao();
                        List<ButtonEntity> list = new ArrayList<>();
                        for (Theme c : data) {
                            list.add(ButtonEntityConverter.toEntity(c));
                        }
                        dao.insertInTx(list);
                        subscriber.onComplete();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Lists the account's non-removed colors whose type column equals role.toInt(), in ascending
     * id order, converted to Theme. A null role throws inside the try and arrives at onError as a
     * NullPointerException.
     */
    public Single<List<Theme>> loadColors(final long accountId, final Theme.ColorRole role) {
        return Single.create(new SingleOnSubscribe<List<Theme>>() {
            @Override
            public void subscribe(SingleEmitter<List<Theme>> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        ColorEntityDao dao = daoSession.getColorEntityDao();
                        List<ButtonEntity> entities = dao.queryBuilder()
                                .where(ColorEntityDao.Properties.accountId.eq(accountId))
                                .where(ColorEntityDao.Properties.type.eq(role.toInt()))
                                .where(ColorEntityDao.Properties.removed.eq(false))
                                .orderAsc(ColorEntityDao.Properties.id)
                                .list();
                        List<Theme> colors = new ArrayList<>();
                        for (ButtonEntity entity : entities) {
                            colors.add(ButtonEntityConverter.toButton(entity));
                        }
                        subscriber.onSuccess(colors);
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * accountId is matched against the channel deviceId column. Non-removed channels come back
     * with the highest index first.
     */
    public Single<List<Channel>> loadChannels(final long accountId) {
        return Single.create(new SingleOnSubscribe<List<Channel>>() {
            @Override
            public void subscribe(SingleEmitter<List<Channel>> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        List<ChannelEntity> entities = daoSession.getChannelEntityDao().queryBuilder()
                                .where(ChannelEntityDao.Properties.deviceId.eq(accountId))
                                .where(ChannelEntityDao.Properties.removed.eq(false))
                                .orderDesc(ChannelEntityDao.Properties.index)
                                .list();
                        List<Channel> channels = new ArrayList<>();
                        for (ChannelEntity entity : entities) {
                            channels.add(ChannelEntityConverter.toChannel(entity));
                        }
                        subscriber.onSuccess(channels);
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Sets the channel's number to the row count of the whole channel table, across every account
     * and including removed rows, then does a plain insert and emits the new row id. With 3 stored
     * rows the new channel gets number 3. The Channel passed in is modified.
     */
    public Single<Long> saveChannel(final Channel data) {
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        ChannelEntityDao dao = daoSession.getChannelEntityDao();
                        data.setNumber((int) daoSession.getChannelEntityDao().count());
                        long id = dao.insert(ChannelEntityConverter.toEntity(data));
                        subscriber.onSuccess(id);

                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Sets the device's index to the total row count of the device table, so with 5 stored rows
     * the new device gets index 5. It then inserts or replaces the mapped entity and emits the row
     * id. The Device passed in is modified.
     */
    public Single<Long> saveDevice(final Device device) {
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> subscriber) {
                try {
                    DeviceEntityDao dao = daoSession.getDeviceEntityDao();

                    device.setIndex((int) daoSession.getDeviceEntityDao().count());
                    long id = dao.insertOrReplace(DeviceMapper.toEntity(device));
                    Logger2.debug("----- device put: " + device.getUdn() + " id: " + id);
                    if (!subscriber.isDisposed())
                        subscriber.onSuccess(id);

                } catch (Exception ex) {
                    if (!subscriber.isDisposed())
                        subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * The log call runs as soon as loadDevice is called, not on subscription. The raw clause binds
     * id as a string parameter against the _ID column rather than splicing it into the SQL.
     */
    public Single<Device> loadDevice(final long id) {
        Logger2.debug("-------------------- getDevice id=" + id);

        return Single.create(new SingleOnSubscribe<Device>() {
            @Override
            public void subscribe(SingleEmitter<Device> subscriber) {
                try {
                    DeviceEntityDao dao = daoSession.getDeviceEntityDao();
                    Device device = DeviceMapper.toDevice(dao.queryRawCreate("WHERE _ID=?", String.valueOf(id)).unique());
                    if (!subscriber.isDisposed())
                        subscriber.onSuccess(device);

                } catch (Exception ex) {
                    if (!subscriber.isDisposed())
                        subscriber.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Lists the keycodes of one device id and group with the given removed flag, in ascending
     * index order. Unlike countKeycodes, the flag is a primitive and cannot be left open. A null
     * group throws inside the try and reaches onError.
     */
    public Single<List<Keycode>> loadKeycodes(final long accountId, final boolean deleted, final Keycode.KeycodeGroup group) {
        return Single.create(new SingleOnSubscribe<List<Keycode>>() {
            @Override
            public void subscribe(SingleEmitter<List<Keycode>> subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        List<KeycodeEntity> entities = daoSession.getKeycodeEntityDao().queryBuilder()
                                .where(KeycodeEntityDao.Properties.deviceId.eq(accountId))
                                .where(KeycodeEntityDao.Properties.group.eq(group.toInt()))
                                .where(KeycodeEntityDao.Properties.removed.eq(deleted))
                                .orderAsc(KeycodeEntityDao.Properties.index)
                                .list();
                        List<Keycode> keycodes = new ArrayList<>();
                        for (KeycodeEntity entity : entities) {
                            keycodes.add(KeycodeMapper.toKeycode(entity));
                        }
                        subscriber.onSuccess(keycodes);
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Deletes every search row of the account, removed or not, with one DELETE statement.
     * executeDeleteWithoutDetachingEntities leaves entities loaded earlier in the session's
     * identity scope.
     */
    public Completable deleteSearches(final long accountId) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter subscriber) {
                if (!subscriber.isDisposed()) {
                    try {
                        QueryBuilder qb = daoSession.getSearchEntityDao().queryBuilder();
                        DeleteQuery deleteQuery = qb.where(SearchEntityDao.Properties.accountId.eq(accountId)).buildDelete();
                        deleteQuery.executeDeleteWithoutDetachingEntities();
                        subscriber.onComplete();
                    } catch (Exception ex) {
                        subscriber.onError(ex);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.mainThread());
    }

    /**
     * Drops and recreates all tables on the caller's thread, erasing every row. The ifExists and
     * ifNotExists flags let it run whether or not the tables are currently present. The session's
     * identity scope is not cleared here.
     */
    public void recreateTables() {
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);
        DaoMaster.createAllTables(daoSession.getDatabase(), true);
    }

    /**
     * Collects the open options for getInstance; both flags default to false.
     */
    private static class Builder {

        private final Context context;
        private boolean encrypted = false;
        private boolean dropTables = false;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context.getApplicationContext();
        }

        public Builder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public Builder setDropTables(boolean dropTables) {
            this.dropTables = dropTables;
            return this;
        }

        public DatabaseManager build() {
            // The file name depends on encrypted, so the plain and encrypted databases are
            // separate files and switching the flag never opens the other file's data.
            UpgradeOpenHelper helper = new UpgradeOpenHelper(context, encrypted ? "remotecontrol_db_encrypted" : "remotecontrol_db");
            Database db;
            if (encrypted) {
                // getInstance sets encrypted to false, so when called from there the plain
                // getWritableDb branch runs.
                db = helper.getEncryptedWritableDb("<DB_PASSWORD>");
            } else {
                db = helper.getWritableDb();
            }

            // When dropTables is set, every table is wiped before the create below, which gives an
            // empty schema on each build.
            if (dropTables)
                DaoMaster.dropAllTables(db, true);

            // Runs after the helper has opened the file. With ifNotExists true it adds tables
            // missing from an existing file and leaves the others untouched, whereas the helper's
            // onCreate runs only for a new file.
            DaoMaster.createAllTables(db, true);

            // newSession uses the Session identity scope, so entities loaded through this manager
            // stay cached by key for as long as the singleton lives.
            DaoSession daoSession = new DaoMaster(db).newSession();
            return new DatabaseManager(daoSession);
        }
    }
}
