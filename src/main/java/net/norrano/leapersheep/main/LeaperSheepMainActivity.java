/*
 * Hosts the LeaperSheep game in an Android activity. onCreate loads the saved player name, builds
 * the game with this activity passed in, starts libGDX with it, then routes input to it and gives
 * it the GL view. The name dialog writes a non-empty name to the save file and to playerName. The
 * scores dialog shows that name with the best score from SaveManager.
 */
package net.norrano.leapersheep.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import ads.InterstitialAd;

import net.norrano.leapersheep.manager.SaveManager;

public class LeaperSheepMainActivity extends AndroidApplication {

	public String playerName;
	public InterstitialAd interstitial;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null when no name has been saved, as SaveManagerTest checks.
		playerName = SaveManager.getPlayerName(this);
		LeaperSheep leaperSheep = new LeaperSheep(this);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;
		initialize(leaperSheep, cfg);
		// Gdx.input and the graphics field are only set by initialize, so these two calls must
		// come after it.
		Gdx.input.setInputProcessor(leaperSheep);
		leaperSheep.setGameView(graphics.getView());
	}

	public void openDialogName() {
		final EditText input = new EditText(this);
		new AlertDialog.Builder(this).setTitle("Your name").setView(input)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String name = input.getText().toString();
				// An empty entry keeps the earlier name, so a null name stays null.
				if(name.length() > 0)
				{
					SaveManager.savePlayerName(name, LeaperSheepMainActivity.this);
					playerName = name;
				}
			}
		}).show();
	}

	public void openDialogScore() {
		new AlertDialog.Builder(this).setTitle("Scores")
				.setMessage(playerName + " : " + SaveManager.loadGame(this))
				.setPositiveButton("OK", null).show();
	}

	public void createAndLoadInterstitial() {
		interstitial = new InterstitialAd();
		interstitial.loadAd();
	}
}
