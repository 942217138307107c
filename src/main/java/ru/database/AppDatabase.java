package ru.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import ru.database.entitys.UserEntity;

/**
 * The app's Room database ("salon.db"); DataRepository builds and holds it.
 */
@Database(entities = {UserEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String NAME = "salon.db";

    public abstract UserDao userDao();
}
