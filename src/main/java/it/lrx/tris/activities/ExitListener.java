/*
 * Click handler for the game-over dialog's no button; it dismisses the dialog and returns to the
 * title screen.
 */
package it.lrx.tris.activities;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    ExitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.exitToTitle(dialog);
    }
}
