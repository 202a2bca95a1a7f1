/*
 * Cancel handler for the game-over dialog; cancelling the dialog leads to the title screen, as the
 * no button does.
 */
package it.lrx.tris.activities;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.exitToTitle(dialog);
    }
}
