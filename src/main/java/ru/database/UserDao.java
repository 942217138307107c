package ru.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ru.database.entitys.UserEntity;

/**
 * Room access to the stored user (null when nobody is signed in).
 */
@Dao
public interface UserDao {

    @Query("SELECT * FROM user LIMIT 1")
    LiveData<UserEntity> getUserLiveData();

    @Query("SELECT * FROM user LIMIT 1")
    UserEntity getUser();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserEntity user);

    @Query("DELETE FROM user")
    void deleteAll();
}
