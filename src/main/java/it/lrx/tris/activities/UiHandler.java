/*
 * Runs game updates on the looper it is given, the main one in MainActivity, and forwards each
 * message code to the matching activity method with its argument.
 */
package it.lrx.tris.activities;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UiHandler extends Handler {
    final MainActivity activity;

    UiHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    // 1: board redraw, 2: active player highlight, 3: game over
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int msgCode = msg.what;
        if (msgCode == 1) {
            activity.renderBoard(msg.arg1);
         }
    	if (msgCode == 2) {
            activity.highlightTurn(msg.arg1);
        }
        if (msgCode == 3) {
            // onMove boxes the result char as a Character in obj.
            char gameResult = (Character) msg.obj;
            activity.showGameOver(gameResult);
        }
    }
}
