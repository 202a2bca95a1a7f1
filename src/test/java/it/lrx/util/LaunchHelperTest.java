/*
 * Runs the rating prompt through real TitleActivity launches. The stored launch count is preset,
 * and the shadow records dialogs and started activities. The test checks the prompt is missing one
 * launch too early, appears on the fifth launch, opens the store on "yes", and never comes back
 * once answered.
 */
package it.lrx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import it.lrx.tris.HostTest;
import it.lrx.tris.activities.TitleActivity;

public class LaunchHelperTest extends HostTest {

    @Test
    public void asksToRateOnceAtItsLaunch() {
        // The preset count is 3, so the next launch stores 4 (no prompt) and the one after stores
        // 5 (prompt). commit writes synchronously before the activity reads the value.
        app.getSharedPreferences(LaunchHelper.PREFS, Context.MODE_PRIVATE).edit()
                .putInt(LaunchHelper.COUNT, LaunchHelper.LAUNCHES_BEFORE_PROMPT - 2).commit();
        Robolectric.buildActivity(TitleActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The rate string is formatted with the app name.
        assertEquals("Enjoying Tris Natale? Rate it in the store.", shadowOf(prompt).getMessage());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowMainLooper().idle();
        Intent store = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=it.lrx.trisnatale", store.getDataString());

        // After the reset, any dialog found would have to come from this sixth launch. There is
        // none, because ASKED is now true.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(TitleActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
