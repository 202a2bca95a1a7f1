/*
 * Lets one player choose a computer opponent and opens the game screen with that choice as the
 * OPPONENTS extra. onClick maps the tapped view's id to a type string, which MainActivity turns
 * into a player and a portrait.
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
import it.lrx.util.UiUtils;

public class OpponentActivity extends Activity implements View.OnClickListener {
    private AdView adView;

    private void loadAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = AdSupport.buildAdRequest(this);
        adView.loadAd(adRequest);
    }

	@Override
	public void onClick(View v) {
		int opponent = v.getId();
		String opponentType;
        if (opponent == R.id.snow) {
            opponentType = "SNOW";
        } else if (opponent == R.id.reen) {
            opponentType = "REEN";
        } else {
            opponentType = "SANTA";
        }
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("OPPONENTS", opponentType);
		// This screen is not finished, so backing out of the game returns here.
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_opponent);
        float scale = (float) UiUtils.getScale(this);
        UiUtils.styleText(this, scale, R.id.textViewSantas, MainApplication.resagoFont);
        UiUtils.styleText(this, scale, R.id.textViewChallenge, MainApplication.resagoFont);
        UiUtils.styleText(this, scale, R.id.textViewSnow, MainApplication.beonFont);
        UiUtils.styleText(this, scale, R.id.textViewReen, MainApplication.beonFont);
        UiUtils.styleText(this, scale, R.id.textViewSnt, MainApplication.beonFont);
        loadAds();
	}
}
