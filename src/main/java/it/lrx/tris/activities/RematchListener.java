/*
 * Yes-button handler of the game-over dialog: closes it and restarts the game with scores kept and
 * the opener swapped.
 */
package it.lrx.tris.activities;

import android.content.DialogInterface;

class RematchListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    RematchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        activity.initGame(null, true);
    }
}
