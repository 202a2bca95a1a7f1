/*
 * Loads three asset typefaces into static fields when the app starts and creates the shared music
 * controller, so other code can use them only after onCreate has run.
 */
package it.lrx.tris.app;

import android.graphics.Typeface;

import it.lrx.common.BaseApplication;
import it.lrx.trisnatale.R;

public class MainApplication extends BaseApplication {

    public static Typeface beonFont;
    public static Typeface resagoFont;
    public static Typeface vintageFont;

    public static MusicController musicController;


    @Override
    public void onCreate() {
        super.onCreate();

        beonFont = Typeface.createFromAsset(getAssets(), "fonts/Beon.otf");
        resagoFont = Typeface.createFromAsset(getAssets(), "fonts/Resagokr.otf");
        vintageFont = Typeface.createFromAsset(getAssets(), "fonts/Vintage.otf");

        // The controller begins preparing this track at once, because its constructor selects the
        // default resource.
        musicController = new MusicController(this, R.raw.silentnight);

    }
}
