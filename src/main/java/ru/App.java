package ru;

import android.app.Application;

/**
 * The application: keeps its context for the singletons (database and server repositories).
 */
public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
