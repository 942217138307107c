package ru.ui.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import ru.database.DataRepository;
import ru.database.entitys.UserEntity;

/**
 * The stored user for the screens: emits the user from the database, or null when nobody is
 * signed in.
 */
public class UserDataViewMode extends ViewModel {

    private final LiveData<UserEntity> user = DataRepository.getInstance().getUser();

    public LiveData<UserEntity> getUser() {
        return user;
    }
}
