package it.lrx.common;

import android.app.Application;

/**
 * Common base of the apps' Application classes.
 */
public class BaseApplication extends Application {
}
