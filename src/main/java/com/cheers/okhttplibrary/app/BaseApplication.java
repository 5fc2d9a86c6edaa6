package com.cheers.okhttplibrary.app;

import android.app.Application;

/**
 * Base class of the app's Application. The app calls the library's initializers
 * (CacheInitializer, ImageInitializer, HttpUtils) itself from onCreate.
 */
public class BaseApplication extends Application {
}
