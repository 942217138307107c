package ru.database;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.App;
import ru.database.entitys.UserEntity;
import ru.network.model.personalarea.UserInfo;

/**
 * The local data: the stored user in Room. Work runs on a background thread; callbacks come on
 * the main thread.
 */
public class DataRepository {

    public interface dbCallback {
        void onDone();
    }

    public interface dbObjectCallback {
        void onDone(Object object);
    }

    private static DataRepository instance;

    private final AppDatabase database;
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DataRepository() {
        database = Room.databaseBuilder(App.getInstance(), AppDatabase.class, AppDatabase.NAME).build();
    }

    public static synchronized DataRepository getInstance() {
        if (instance == null) instance = new DataRepository();
        return instance;
    }

    /**
     * The stored user, or null while nobody is signed in; emits again on every change.
     */
    public LiveData<UserEntity> getUser() {
        return database.userDao().getUserLiveData();
    }

    /**
     * Calls back with the stored user, or with null.
     */
    public void getUserObject(dbObjectCallback callback) {
        executor.execute(() -> {
            UserEntity user = database.userDao().getUser();
            mainHandler.post(() -> callback.onDone(user));
        });
    }

    /**
     * Stores the signed-in user in place of any stored one and calls back with it.
     */
    public void insertAllUserDataSignIn(UserInfo userInfo, dbObjectCallback callback) {
        UserEntity user = new UserEntity();
        user.setUserKey(userInfo.getUserKey());
        user.setDeviceId(userInfo.getDeviceId());
        fill(user, userInfo);
        executor.execute(() -> {
            database.userDao().insert(user);
            mainHandler.post(() -> callback.onDone(user));
        });
    }

    /**
     * Refreshes the stored user's name, e-mail, phone and photo; the key and device id stay.
     * The callback may be null.
     */
    public void updateUser(UserInfo userInfo, dbCallback callback) {
        executor.execute(() -> {
            UserEntity user = database.userDao().getUser();
            if (user != null) {
                fill(user, userInfo);
                database.userDao().insert(user);
            }
            if (callback != null) mainHandler.post(callback::onDone);
        });
    }

    /**
     * Wipes every table (log out).
     */
    public void nukeAll(dbCallback callback) {
        executor.execute(() -> {
            database.clearAllTables();
            mainHandler.post(callback::onDone);
        });
    }

    private static void fill(UserEntity user, UserInfo userInfo) {
        user.setName(userInfo.getName());
        user.setEmail(userInfo.getEmail());
        user.setPhone(userInfo.getPhone());
        user.setPhoto(userInfo.getPhoto());
    }
}
