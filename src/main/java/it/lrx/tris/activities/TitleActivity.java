/*
 * Entry screen. The one-player choice leads to opponent selection, and any other tapped view
 * starts a two-player game by passing TWO as the opponent type. onCreate styles the labels, loads
 * the banner, creates the music field and calls LaunchHelper.onLaunch with the app name. onResume
 * selects the title track, which the game screen replaces with its own on resume.
 */
package it.lrx.tris.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.lrx.tris.app.MainApplication;
import it.lrx.trisnatale.R;
import it.lrx.util.AdSupport;
import it.lrx.util.LaunchHelper;
import it.lrx.util.UiUtils;

public class TitleActivity extends Activity implements View.OnClickListener {
    /**
     * Created in onCreate and released only on back.
     */
    AdSupport music;

    private AdView adView;

    private void loadAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = AdSupport.buildAdRequest(this);
        adView.loadAd(adRequest);
    }

	@Override
	public void onBackPressed() {
        // Back stops playback and releases music before the activity finishes.
        MainApplication.musicController.stopPlayback();
        music.release();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
	    if (v.getId() == R.id.onePlayer) {
            startActivity(new Intent(this, OpponentActivity.class));
		} else {
            Intent intent = new Intent(this, MainActivity.class);
			// TWO makes both players human and gives O the default portrait.
			intent.putExtra("OPPONENTS", "TWO");
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_title);
        float scale = (float) UiUtils.getScale(this);
        UiUtils.styleText(this, scale, R.id.textViewTitle, MainApplication.resagoFont);
        UiUtils.styleText(this, scale, R.id.textViewSantas, MainApplication.resagoFont);
        UiUtils.styleText(this, scale, R.id.textViewPlayers, MainApplication.resagoFont);
        UiUtils.styleText(this, scale, R.id.textView1up, MainApplication.beonFont);
        UiUtils.styleText(this, scale, R.id.textView2up, MainApplication.beonFont);
		loadAds();
        music = new AdSupport(this);
        LaunchHelper.onLaunch(this, R.string.app_name);
	}

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.musicController.selectResource(R.raw.silentnight);
    }
}
