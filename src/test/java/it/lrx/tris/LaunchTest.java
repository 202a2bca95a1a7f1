/*
 * Starts the app the way the launcher does. It resolves the MAIN/LAUNCHER activity from the
 * manifest and builds it with that intent. It then checks that app start-up loaded the fonts,
 * styled the title, requested an ad and counted one launch.
 */
package it.lrx.tris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.lrx.tris.app.MainApplication;
import it.lrx.trisnatale.R;

/**
 * The start: the host creates MainApplication, then the manifest's launcher activity.
 */
public class LaunchTest extends HostTest {

    @Test
    public void launcherShowsTitleScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The launcher class is taken from the manifest rather than named in code, so the test
        // follows whichever activity is declared as launcher.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity title = Robolectric.buildActivity(type, launch).setup().get();

        // The fonts are static fields on MainApplication. Non-null here means they were loaded by
        // the time the first screen was set up.
        assertNotNull(MainApplication.beonFont);
        assertNotNull(MainApplication.vintageFont);
        TextView titleText = title.findViewById(R.id.textViewTitle);
        assertEquals(MainApplication.resagoFont, titleText.getTypeface());
        // With the AdView stub, isLoading is true once the screen has called loadAd.
        assertTrue(((AdView) title.findViewById(R.id.adView)).isLoading());
        // This is the first launch in a fresh test, so LaunchHelper has stored exactly 1.
        assertEquals(1, app.getSharedPreferences("launches", Context.MODE_PRIVATE).getInt("count", 0));
        // Printed for a person reading the test output; nothing is asserted here.
        System.out.println("Started " + app.getClass().getSimpleName() + ", then "
                + type.getSimpleName() + ": " + titleText.getText() + " / "
                + ((TextView) title.findViewById(R.id.textViewSantas)).getText() + " / "
                + ((TextView) title.findViewById(R.id.onePlayer)).getText() + " / "
                + ((TextView) title.findViewById(R.id.twoPlayers)).getText());
    }
}
