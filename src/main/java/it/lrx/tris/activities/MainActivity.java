/*
 * Runs one match on screen. onCreate binds the views, builds a UiHandler on the main looper and
 * calls initGame, which creates, restores or resets the Game and starts a thread whose run
 * executes game.playTurn. That thread reports each position through onMove, which posts numbered
 * messages to the handler, so renderBoard, highlightTurn and showGameOver run on the main thread.
 * Cell taps reach the waiting human player through onClick and game.humanMove. The game-over
 * dialog either calls initGame again for a rematch or leaves for the title screen, and closing the
 * screen interrupts and joins the game thread.
 */
package it.lrx.tris.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import it.lrx.tris.app.MainApplication;
import it.lrx.tris.engine.Board;
import it.lrx.tris.engine.Game;
import it.lrx.tris.engine.HumanPlayer;
import it.lrx.tris.engine.MoveListener;
import it.lrx.tris.engine.Player;
import it.lrx.tris.engine.RandomPlayer;
import it.lrx.tris.engine.SkillPlayer;
import it.lrx.trisnatale.R;
import it.lrx.util.AdSupport;
import it.lrx.util.UiUtils;

public class MainActivity extends Activity implements View.OnClickListener, MoveListener, Runnable {
	private Game         game;
    private Handler      handler;
    private ImageView    playerXView;
    private ImageView    playerOView;
    private TextView     scoreXView;
    private TextView     scoreOView;
    private ImageView[]  cells;
    private Thread       gameThread;
    /**
     * Type string taken from the OPPONENTS extra, used for player two's Player and portrait;
     * player1Type is set to ONE in initGame.
     */
    private String       opponentType;
    private String       player1Type;
    /**
     * Side that opened the current game; each rematch flips it, and a restored game reads it back
     * from Game.isXTurn.
     */
    boolean              xStarts;

    private AdView     adView;

    private void updateScores() {
        scoreXView.setText(" " + game.getXWins() + " ");
        scoreOView.setText(" " + game.getOWins() + " ");
    }

    /**
     * Called on the main thread by message 3. A draw gets its own title and icon, and a win shows
     * the winner's portrait. The yes, no and cancel paths each end the dialog through their
     * listener.
     */
    void showGameOver(char gameResult) {
        updateScores();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK);
        if (gameResult == '-') {
            builder.setTitle(getString(R.string.draw));
            builder.setIcon(R.drawable.drawgame);
        } else {
            builder.setTitle(getString(R.string.playagain));
            builder.setIcon(symbolImage(gameResult));
        }
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(R.string.yes, new RematchListener(this));
        builder.setNegativeButton(R.string.no, new ExitListener(this));
        builder.setOnCancelListener(new DismissListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * highlight is a bit set: 1 highlights X, 2 highlights O, and 0 clears both once the game is
     * decided.
     */
    void highlightTurn(int highlight) {
        playerXView.setBackgroundResource((highlight & 1) == 1 ? R.drawable.activeplayer : 0);
        playerOView.setBackgroundResource((highlight & 2) == 2 ? R.drawable.activeplayer : 0);
    }

    void exitToTitle(DialogInterface dialog) {
        dialog.dismiss();
        Intent intent = new Intent(this, TitleActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities stacked above the title screen already
        // in the task, this one included, so onDestroy stops the game thread.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Needs the views and score fields bound first, and for a rematch an existing game.
     */
    final void initGame(Bundle savedInstanceState, boolean rematch) {
        // The extra is SNOW, REEN or SANTA from the opponent screen, or TWO from the title screen.
        opponentType = getIntent().getStringExtra("OPPONENTS");
        player1Type = "ONE";
        if (savedInstanceState != null) {
            // A restored Game brings its board, scores and opening side; playTurn then works out
            // whose move it is from the free cells.
            game = (Game) savedInstanceState.getSerializable("GAME");
            xStarts = game.isXTurn();
        } else {
            if (rematch) {
                // A rematch keeps the Game, its players and scores, swaps the opener and clears
                // the board.
                xStarts = !xStarts;
                game.startGame(xStarts);
            } else {
                Player player1 = createPlayer(player1Type);
                Player player2 = createPlayer(opponentType);
                // Clock parity picks the opener, e.g. a time ending in an odd millisecond lets X
                // start.
                xStarts = System.currentTimeMillis() % 2 == 1;
                game = new Game(player1, player2, xStarts);
            }
        }
        // Portraits are reset and both highlights cleared; the first onMove from the new thread
        // lights the side to play.
        playerXView.setImageResource(symbolImage('X'));
        playerXView.setBackgroundResource(0);
        playerOView.setImageResource(symbolImage('O'));
        playerOView.setBackgroundResource(0);
        updateScores();
        // Each call starts a fresh thread; run plays one game and returns when it is decided or
        // interrupted.
        gameThread = new Thread(this);
        gameThread.start();
    }

    /**
     * X always shows player one's portrait, O the opponent's, and any other symbol the empty
     * image.
     */
    private int symbolImage(char symbol) {
        if (symbol == 'O') {
            return portraitFor(opponentType);
        } else if (symbol == 'X') {
            return portraitFor(player1Type);
        } else {
            return R.drawable.empty;
        }
    }

    /**
     * TWO and any unlisted type fall to the default portrait.
     */
    private int portraitFor(String playerType) {
        int imageId;
        switch(playerType) {
            case "ONE": imageId = R.drawable.boy; break;
            case "SNOW": imageId = R.drawable.snow; break;
            case "REEN": imageId = R.drawable.deer; break;
            case "SANTA": imageId = R.drawable.santa; break;
            case "TWO": default: imageId = R.drawable.girl; break;
        }
        return imageId;
    }

    private void loadAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = AdSupport.buildAdRequest(this);
        adView.loadAd(adRequest);
    }

    /**
     * bits is the board state carried by message 1.
     */
    void renderBoard(int bits) {
	    // Cell i shows the symbol held in bits 2i and 2i+1 of the message value.
	    for(int i = 0; i < Board.CELL_COUNT; i++) {
            int img = symbolImage(Board.cellSymbol(bits, i));
            if (img == 0) {
                cells[i].setImageBitmap(null);
            } else {
                cells[i].setImageResource(img);
            }
	    }
	}

	/**
	 * Array position i is drawn as board cell i by renderBoard.
	 */
	private void bindViews() {
        cells = new ImageView[Board.CELL_COUNT];
		cells[0] = findViewById(R.id.imageButton1);
        cells[1] = findViewById(R.id.imageButton2);
        cells[2] = findViewById(R.id.imageButton3);
        cells[3] = findViewById(R.id.imageButton4);
        cells[4] = findViewById(R.id.imageButton5);
        cells[5] = findViewById(R.id.imageButton6);
        cells[6] = findViewById(R.id.imageButton7);
        cells[7] = findViewById(R.id.imageButton8);
        cells[8] = findViewById(R.id.imageButton9);
        playerXView = findViewById(R.id.imageViewP1);
        playerOView = findViewById(R.id.imageViewP2);
	}


	/**
	 * ONE and TWO are humans fed by taps, SNOW picks at random, and REEN and SANTA search with
	 * skill 40 and 20; a lower skill narrows the pick to the top-ranked moves. Any other type
	 * yields null.
	 */
	Player createPlayer(String playerType) {
        Player result = null;
        switch(playerType) {
            case "ONE": case "TWO":
                result = new HumanPlayer();
                break;
            case "SNOW":
                result = new RandomPlayer();
                break;
            case "REEN":
                result = new SkillPlayer(40);
                break;
            // With skill 20 the pick index is at most (free cells − 1) × 0.2, so with five or
            // fewer free cells SANTA always plays its top-ranked move.
            case "SANTA":
                result = new SkillPlayer(20);
                break;
        }
        return result;
    }

	@Override
	public void onMove(boolean xTurn, int bits, char gameResult) {
		Message msgUI = handler.obtainMessage(1, bits, 0);
		handler.sendMessage(msgUI);
		int message;
		if (gameResult == ' ') {
			// xTurn here is the side about to move, so the highlight follows it.
			message = xTurn ? 1 : 2;
		} else {
			message = 0;
		}
		msgUI = handler.obtainMessage(2, message, 0);
		handler.sendMessage(msgUI);
		if (gameResult != ' ') {
			// The result is boxed as a Character in obj and shown 1500 ms later, after the final
			// board message has been handled.
			msgUI = handler.obtainMessage(3, gameResult);
			handler.sendMessageDelayed(msgUI, 1500);
		}
	}
	
	@Override
    public void onBackPressed() {
        // super finishes the screen; ending the thread then blocks until playTurn returns.
        super.onBackPressed();
        endGameThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recreated screen starts its own thread on the saved game; this one must not take taps.
        endGameThread();
        // A game-over message still queued would open its dialog on this destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * interrupt wakes a human's wait or the computer's pause sleep, and join blocks the caller
     * until run returns; on a thread that already ended both return at once, so onBackPressed
     * followed by onDestroy only repeats a finished step.
     */
    private void endGameThread() {
        gameThread.interrupt();
        try {
			gameThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }

	@Override
	public void onClick(View v) {
        // The tag must be the cell index as decimal text, e.g. "4" for the centre; parseInt throws
        // on anything else.
        String tag = (String) v.getTag();
        int cell = Integer.parseInt(tag);
		// Only a human player blocked in chooseMove acts on this; a tap on an occupied cell is
		// ignored there and the wait resumes.
		game.humanMove(cell);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
        float scale = (float) UiUtils.getScale(this);
        UiUtils.styleText(this, scale, R.id.tvTris, MainApplication.resagoFont);
        UiUtils.styleText(this, scale, R.id.textViewVS, MainApplication.beonFont);
        // styleText returns the view it styles, which is how the score fields are kept.
        scoreXView = UiUtils.styleText(this, scale, R.id.textViewSC1, MainApplication.beonFont);
        scoreOView = UiUtils.styleText(this, scale, R.id.textViewSC2, MainApplication.beonFont);
		bindViews();
		handler = new UiHandler(this, Looper.getMainLooper());
        loadAds();
        // Views, score fields and the handler must exist before initGame starts the thread, as
        // onMove posts to the handler at once.
        initGame(savedInstanceState, false);
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Each screen selects its own track on resume; this one picks the game music.
        MainApplication.musicController.selectResource(R.raw.jinglebells);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The whole Game is serialized, scores included; human players come back as fresh objects
        // through readResolve.
        outState.putSerializable("GAME", game);
    }

    @Override
	public void run() {
		// Body of the game thread: plays one game from the current board and ends with its result.
		game.playTurn(this);
	}
}
