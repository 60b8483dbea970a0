/*
 * Runs a timed memory card game inside a fragment. onCreate reads score, level and grid size from
 * the activity's intent, builds a deck of paired cards and deals it into the board array. The
 * views are inflated and themed in onCreateView, and onActivityCreated waits for the first real
 * layout size before sizing cards and building the table. Each cell reports clicks to one
 * CardClickListener, which opens up to two cards and schedules checkMatch; checkMatch either
 * removes the pair or flips both back. Two handlers share timeLeft and score: one counts down the
 * round, the other turns leftover seconds into points before startNewLevel deals the next board.
 */
package com.zentalor.memory.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zentalor.memory.R;
import com.zentalor.memory.activity.PlayActivity;
import com.zentalor.memory.dialog.PlayDialog;
import com.zentalor.memory.game.MemoryCard;
import com.zentalor.memory.task.TaskFragment;
import com.zentalor.memory.utility.Utility;

import com.ralbezo.android.memory.view.FlipAnimation;
import board.BoardCell;
import com.ralbezo.android.memory.utility.SoundPlayer;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All game state lives in public fields that are read and written by the two handlers, the click
 * listener, the layout callback and the level code.
 */
public class
PlayFragment extends TaskFragment {

	/**
	 * Shared-preferences file and key under which updateBestScore stores the best score and
	 * loadHighestScore reads it.
	 */
	public static final String PREFS_NAME = "mem_highest_score_prefs";
	public static final String KEY_HIGHEST_SCORE = "mem_highest_score";

	public int highestScore = 0;

	public CardClickListener cardClickListener;

	/**
	 * Indexed [column][row]; slot 0 holds the card's getPosition value, used as an index into
	 * cards to find its drawable; slot 1 holds getNumber, which checkMatch compares to detect a
	 * pair; slot 2 becomes 1 once the cell is matched.
	 */
	public int[][][] board;

	public ArrayList<MemoryCard> cards;

	public TextView scoreText;

	/**
	 * These defaults hold only when the difficulty is not 3, 4 or 5; otherwise onCreate and
	 * startNewLevel overwrite them.
	 */
	public int columns = 4;
	public int rows = 5;
	public TextView timerText;
	public int level;
	public int difficulty;
	/**
	 * timeLeft is the remaining seconds shown in the text and progress bar; maxTime is the bar's
	 * maximum for the round.
	 */
	public int timeLeft = 100;
	public int maxTime = 100;
	public TextView levelText;
	public TextView scoreLeftText;
	public TextView levelLeftText;
	public int cardWidth = 0;
	public int score = 0;

	public Drawable cardBack;

	public ProgressBar timerProgress;

	public View rootView;

	public RelativeLayout timerRoot;
	public RelativeLayout memoryRoot;

	public View tableRoot;

	/**
	 * Set by endRound; a timeout tick doesn't end a round that is already won.
	 */
	public boolean roundWon;

	/**
	 * True while a tick chain is running, so a second start message doesn't launch a parallel
	 * countdown.
	 */
	public boolean timerActive;

	/**
	 * Drives the countdown with three message codes: 0 starts a one-second tick chain, 1 stops it
	 * and redraws the time, and 2 is one tick that lowers timeLeft, redraws the bar and text, and
	 * posts the next tick.
	 */
	public Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (!timerActive) {
						timerActive = true;
						timerHandler.sendEmptyMessageDelayed(2, 1000);
					}
				break;
				case 1:
					timerActive = false;
					// Removing queued ticks makes the stop take effect at once instead of after
					// the next second.
					timerHandler.removeMessages(2);
					runTask(new Runnable() {
						public void run() {
							timerText.setText(formatTwoDigits(timeLeft));
						}
					});
				break;
				case 2:
					// A tick still in the queue after a stop is dropped without rescheduling,
					// which ends the chain.
					if (!timerActive) {
						return;
					}
					// Clamped so timeLeft stays at zero instead of going negative.
					if (timeLeft > 0) {
						timeLeft--;
					}
					runTask(new Runnable() {
						public void run() {
							timerProgress.setProgress(timeLeft);
							timerText.setText(formatTwoDigits(timeLeft));
						}
					});
					// Returning here, without posting another tick, ends the countdown;
					// endRound(false) then shows the loss.
					if (timeLeft <= 0 && !roundWon) {
						endRound(false);
						return;
					}
					timerHandler.sendEmptyMessageDelayed(2, 1000);
				break;
			}
		}
	};

	public boolean timedMode;
	public boolean layoutReady;

	public Context context;

	// Converts the remaining time into score after a won round, then starts the next level.
	public Handler gameHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Code 0 starts the count-down-to-score loop, code 2 cancels it, and code 1 is one
			// step repeated every 10 ms until timeLeft reaches zero.
			switch (msg.what) {
				case 0:
						gameHandler.sendEmptyMessageDelayed(1, 10);
				break;
				case 2:
						gameHandler.removeMessages(1);
				break;
				case 1:
						// Once all seconds are converted, the final values are shown, the best
						// score is updated and the next level is dealt.
						if (timeLeft <= 0) {
							runTask(new Runnable() {
								public void run() {
									timerText.setText(formatTwoDigits(timeLeft));
									scoreText.setText(" " + String.valueOf(score));
									updateBestScore();
									startNewLevel();
								}
							});
							return;
						}
						// Each step moves two seconds into score while more than one is left, else
						// one; for example 5 seconds become 5 points over three steps (5 to 3 to 1
						// to 0), and a fourth step starts the new level.
						if (timeLeft > 1) {
							timeLeft--;
							score++;
						}
						timeLeft--;
						score++;
						// Labels refresh only while the fragment is resumed, but the counting and
						// the next step continue either way.
						if (isResumed()) {
							runTask(new Runnable() {
								public void run() {
									timerText.setText(formatTwoDigits(timeLeft));
									scoreText.setText(" " + String.valueOf(score));
									updateBestScore();
								}
							});
						}
						gameHandler.sendEmptyMessageDelayed(1, 10);
				break;
			}
		}
	};

	/**
	 * Guards click handling and the posting of the delayed match check, which runs on a Timer
	 * thread.
	 */
	public Object lock = new Object();

	public TableLayout tableLayout;
	public TextView bestLeftText;
	public TextView bestText;

	public int cardHeight = 0;

	public SoundPlayer soundPlayer;

	public static int MISMATCH_DELAY_MS = 1400;

	public boolean roundOver;
	public static final int MAX_LEVEL_INDEX = 5;

	/**
	 * Callers pass forward true with the back image first when revealing a card, and false with
	 * the face first when turning it back; the FlipAnimation is initialised with both sizes and a
	 * duration argument of 500 and runs on the cell container.
	 */
	public final void flipCard(final boolean forward, ImageView view1, ImageView view2, LinearLayout root) {
		FlipAnimation animation = new FlipAnimation(view1, view2, forward, 500);
		animation.initialize(view1.getWidth(), view1.getHeight(), root.getWidth(), root.getHeight());
		root.startAnimation(animation);
	}

	/**
	 * secondCard is the card opened first in a turn and firstCard the one opened second; both null
	 * means no card is open.
	 */
	public BoardCell secondCard;

	public BoardCell firstCard;

	/**
	 * Picks a margin for the difficulty and fits a square card into the table area, counting two
	 * margins between neighbours; for a 600 by 800 area, 4 columns, 5 rows and a margin of 10,
	 * width allows (600 - 60) / 4 = 135 and height (800 - 80) / 5 = 144, so cards are 135 square.
	 */
	public final void sizeCards(View root) {
		float margin;
		switch (difficulty) {
			case 3: // easy (2x3)
				margin = getResources().getDimension(R.dimen.mem_play_memory_card_margin_easy);
			break;
			case 4: // medium (3x4)
				margin = getResources().getDimension(R.dimen.mem_play_memory_card_margin_medium);
			break;
			case 5: // hard (4x5)
				margin = getResources().getDimension(R.dimen.mem_play_memory_card_margin_hard);
			break;
			default:
				margin = 10; // pixels fallback
			break;
		}
		int width = root.getWidth();
		int maxWidth = (width - (columns - 1) * (int)margin * 2) / columns;
		int height = root.getHeight();
		int maxHeight = (height - (rows - 1) * (int)margin * 2) / rows;
		if (maxWidth < maxHeight) {
			cardHeight = maxWidth;
			cardWidth = maxWidth;
		} else {
			cardHeight = maxHeight;
			cardWidth = maxHeight;
		}
	}

	/**
	 * Compares the image numbers of the two open cells; a pair is marked matched, hidden, made
	 * unclickable and scored 10 points, while a mismatch rebuilds both cells with face and back
	 * and flips them closed.
	 */
	public void checkMatch() {
		if (board != null && firstCard != null && secondCard != null) {
			if (board[firstCard.column][firstCard.row][1] == board[secondCard.column][secondCard.row][1]) {
				soundPlayer.playRightAnswer();
				board[firstCard.column][firstCard.row][2] = 1;
				board[secondCard.column][secondCard.row][2] = 1;
				secondCard.view.setOnClickListener(null);
				firstCard.view.setOnClickListener(null);
				secondCard.view.setVisibility(View.INVISIBLE);
				firstCard.view.setVisibility(View.INVISIBLE);
				matchedPairs++;
				score = score + 10;
				scoreText.setText(" " + String.valueOf(score));
				updateBestScore();
				// The round is won when every pair is found, for example 3 pairs on the 2 by 3
				// grid or 10 on the 4 by 5 grid.
				if (matchedPairs == (rows * columns) / 2) {
					endRound(true);
				}
			} else {
				soundPlayer.playWrongAnswer();

				// Clearing the running flip and the old images first leaves each container with
				// exactly the two new images that the reverse flip needs.
				firstCard.view.clearAnimation();
				firstCard.view.removeAllViews();
				secondCard.view.clearAnimation();
				secondCard.view.removeAllViews();

			Resources res = getResources();
				Drawable d = ResourcesCompat.getDrawable(res, cards.get(board[secondCard.column][secondCard.row][0]).getDrawable(), null);

				ImageView view11 = new ImageView(getActivity());
				view11.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view11.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));

				view11.setImageDrawable(d);
				view11.setPadding(0, 0, 0, 0);

				secondCard.view.addView(view11);
				ImageView view2 = new ImageView(getActivity());
				view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view2.setImageDrawable(cardBack);
				view2.setPadding(0, 0, 0, 0);
				secondCard.view.addView(view2);
				// The back starts hidden, so the reverse flip runs from the visible face to the
				// back.
				view2.setVisibility(View.GONE);
				flipCard(false, view11, view2, secondCard.view);

				Drawable d1 = ResourcesCompat.getDrawable(getResources(), cards.get(board[firstCard.column][firstCard.row][0]).getDrawable(), null);
				ImageView view3 = new ImageView(getActivity());
				view3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view3.setImageDrawable(d1);
				view3.setPadding(0, 0, 0, 0);
				firstCard.view.addView(view3);
				ImageView view4 = new ImageView(getActivity());
				view4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view4.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view4.setImageDrawable(cardBack);
				view4.setPadding(0, 0, 0, 0);
				firstCard.view.addView(view4);
				view4.setVisibility(View.GONE);
				flipCard(false, view3, view4, firstCard.view);
			}
		}

		// Clearing both references lets onClick accept taps again; this also happens when the
		// board or either card is missing.
		secondCard = null;
		firstCard = null;
	}
	/**
	 * Restarts the countdown only in timed mode and only while the round is still undecided.
	 */
	public void resumeTimer() {
		if (timedMode) {
			if (!roundOver) {
				startTimer();
			}
		}
	}

	/**
	 * The cell id encodes its place as column * 100 + row, e.g. column 2, row 3 gives 203; onClick
	 * and layoutCells decode and look up cells with that scheme, and the inner back image takes
	 * the id plus 10000.
	 */
	public final View createCell(int position, int number) {
		LinearLayout view = new LinearLayout(context);
		int id = position * 100 + number;
		view.setId(id);
		view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
		view.setOnClickListener(cardClickListener);
		view.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
		ImageView view1 = new ImageView(getActivity());
		view1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		view1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
		view1.setImageDrawable(cardBack);
		view1.setId(id + 10000);
		view1.setPadding(0, 0, 0, 0);
		view.addView(view1);
		// A cell already matched stays invisible when the table is rebuilt, so the board state
		// decides visibility.
		if (board[position][number][2] == 1) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * One table row for the given row index, holding a cell for each column in column order.
	 */
	public final TableRow createRow(int number) {
		TableRow row = new TableRow(context);
		row.setHorizontalGravity(Gravity.CENTER);
		row.setPadding(0, 0, 0, 0);
		for (int i = 0;  i < columns; i++ ) {
			View view = createCell(i, number);
			row.addView(view);
		}
		return row;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mem_fragment_play, container, false);
		context = rootView.getContext();
		cardClickListener = new CardClickListener();

		timerProgress = rootView.findViewById(R.id.play_timer_progress);
		String skins = new String("fonts/comic-webfont.ttf");
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), skins);
		timerText = rootView.findViewById(R.id.play_timer_text);
		timerText.setTypeface(tf);
		scoreText = rootView.findViewById(R.id.play_score_right);
		scoreText.setTypeface(tf);
		scoreLeftText = rootView.findViewById(R.id.play_score_left);
		scoreLeftText.setTypeface(tf);
		levelLeftText = rootView.findViewById(R.id.play_level_left);
		levelLeftText.setTypeface(tf);
		levelText = rootView.findViewById(R.id.play_level_right);
		levelText.setTypeface(tf);

		timerRoot = rootView.findViewById(R.id.play_timer_root);
		// onCreate has already set timedMode before this runs, since a fragment's onCreate
		// precedes onCreateView.
		if (!timedMode) {
			timerRoot.setVisibility(View.GONE);
		}

		memoryRoot = rootView.findViewById(R.id.play_memory_root);

		// Best score labels
		bestLeftText = rootView.findViewById(R.id.play_best_left);
		bestText = rootView.findViewById(R.id.play_best_right);
		// The best-score labels are null-checked everywhere they are used, unlike the other
		// labels.
		if (bestLeftText != null) bestLeftText.setTypeface(tf);
		if (bestText != null) bestText.setTypeface(tf);

		if (Utility.currentColor() == Utility.Color.BLUE) {
			cardBack = ResourcesCompat.getDrawable(getResources(), R.drawable.mem_background_1, null);
			timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_blue));
			timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_progress_blue, null));
			if (bestLeftText != null) bestLeftText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_blue));
			if (bestText != null) bestText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_blue));
		} else if (Utility.currentColor() == Utility.Color.YELLOW) {
			cardBack = ResourcesCompat.getDrawable(getResources(), R.drawable.mem_background_4, null);
			timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_yellow));
			timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_progress_yellow, null));
			if (bestLeftText != null) bestLeftText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_yellow));
			if (bestText != null) bestText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_yellow));
		} else if (Utility.currentColor() == Utility.Color.ORANGE) {
			cardBack = ResourcesCompat.getDrawable(getResources(), R.drawable.mem_background_3, null);
			timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_orange));
			timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_progress_orange, null));
			if (bestLeftText != null) bestLeftText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_orange));
			if (bestText != null) bestText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_orange));
			} else {
			cardBack = ResourcesCompat.getDrawable(getResources(), R.drawable.mem_background_2, null);
			timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_green));
			timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.mem_progress_green, null));
			if (bestLeftText != null) bestLeftText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_green));
			if (bestText != null) bestText.setTextColor(ContextCompat.getColor(getActivity(), R.color.mem_play_color_green));
		}

		return rootView;
	}

	/**
	 * Gives each cell its size and margins: cells on the outer edges get zero margin on that side
	 * and inner sides get the difficulty margin, so the gaps match those sizeCards assumed.
	 */
	public final void layoutCells() {
		for (int i = 0;  i < columns; i++ ) {
			for (int j = 0; j < rows; j++ ) {
				float margin;
				switch (difficulty) {
					case 3:
						margin = getResources().getDimension(R.dimen.mem_play_memory_card_margin_easy);
					break;
					case 4:
						margin = getResources().getDimension(R.dimen.mem_play_memory_card_margin_medium);
					break;
					case 5:
						margin = getResources().getDimension(R.dimen.mem_play_memory_card_margin_hard);
					break;
					default:
						margin = 10; // pixels fallback
					break;
				}
				int left = (i == 0) ? 0 : (int)margin;
				int top = (j == 0) ? 0 : (int)margin;
				int right = (i == (columns - 1)) ? 0 : (int)margin;
				int bottom = (j == (rows - 1)) ? 0 : (int)margin;
				// Looks cells up by the column * 100 + row id that createCell assigned.
				LinearLayout item = rootView.findViewById(i *100 + j);
				// param is the live layout params object, so the size writes through
				// getLayoutParams and the later setMargins all change this one instance; height
				// takes cardWidth and width takes cardHeight, which sizeCards keeps equal.
				ViewGroup.MarginLayoutParams param = (LinearLayout.LayoutParams) item.getLayoutParams();
				(item.getLayoutParams()).height = cardWidth;
				(item.getLayoutParams()).width = cardHeight;
				item.setLayoutParams(param);
				item.setPadding(0, 0, 0, 0);
				item.setGravity(Gravity.CENTER);
				param.setMargins(left,top,right,bottom);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Fills the labels from values set in onCreate; level is shown one-based.
		scoreText.setText(" " + String.valueOf(score));
		levelText.setText(" " + String.valueOf(level + 1));
		if (bestText != null) {
			bestText.setText(" " + String.valueOf(highestScore));
		}

		timerProgress.setMax(maxTime);
		timerProgress.setProgress(timeLeft);

		layoutReady = false;
		// The listener stays registered and fires on every layout pass; layoutReady lets only the
		// first pass with a nonzero table size size the cards and build the board, and tableRoot
		// is kept so startNewLevel can resize cards.
		final ViewTreeObserver observer = rootView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						public void onGlobalLayout() {
									runTask(new Runnable() {
										public void run() {
											RelativeLayout table = rootView.findViewById(R.id.play_table_root);
											tableRoot = table;
											if (layoutReady) {
												return;
											}
											if (table.getWidth() == 0 || table.getHeight() == 0) {
												return;
											}
											layoutReady = true;
											sizeCards(table);

											buildTable();
										}
									});
								}
									});
	}

	/**
	 * Needs cardWidth and cardHeight from sizeCards and a dealt board; it replaces any previous
	 * table, drops a pending first card, lays out the cells and sends the timer's start message.
	 */
	public final void buildTable() {
		LinearLayout viewTable = rootView.findViewById(R.id.table);
		viewTable.removeAllViews();
		tableLayout = new TableLayout(context);
		viewTable.addView(tableLayout);
		for (int number = 0; number < rows; number++) {
			tableLayout.addView(createRow(number));
		}

		secondCard = null;

		layoutCells();

		if (timedMode) {
			timerText.setText(formatTwoDigits(timeLeft));
			timerHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (timedMode) {
			timerHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialize sound player for game sounds
		soundPlayer = SoundPlayer.getInstance(getActivity());

		roundOver = false;
		timerActive = false;
		roundWon = false;

		Intent i = getActivity().getIntent();
		score = i.getIntExtra(PlayActivity.EXTRA_SCORE, 0);
		level = i.getIntExtra(PlayActivity.EXTRA_LEVEL, 0);
		difficulty = i.getIntExtra(PlayActivity.EXTRA_SIZE, 3);

		timedMode = true; // always timed mode
		matchedPairs = 0;

		switch (difficulty) {
			case 3:
				rows = 3;
				columns = 2;
			break;
			case 4:
				rows = 4;
				columns = 3;
			break;
			case 5:
				rows = 5;
				columns = 4;
			break;
		}

		if (difficulty == 3) { // easy
			// First-round time: easy gives 30 at level 0 and 25 from level 1 on; medium gives 80
			// minus 15 per level, e.g. 50 at level 2; hard gives 120 minus 20 per level. Any other
			// size keeps 100 seconds and the 4 by 5 grid.
			maxTime = Math.max(30 - level * 10, 25);
			timeLeft = maxTime;
		} else if (difficulty == 4) { // medium
			maxTime = 80 - level * 15;
			timeLeft = maxTime;
		} else if (difficulty == 5) { // hard
			maxTime = 120 - level * 20;
			timeLeft = maxTime;
		}

		buildDeck();
		loadCards();

		// Load persisted highest score
		highestScore = loadHighestScore();
	}

	public int matchedPairs = 0;

	// Max difficulty levels per difficulty setting (easy/medium/hard). After reaching (level == MAX_DIFFICULTY_LEVELS-1)
	// and difficulty == 5 (hard) we end the game.
	public static final int MAX_DIFFICULTY_LEVELS = 10;


	public static int INITIAL_SCORE;
	public static int INITIAL_LEVEL;
	public static int MIN_LEVEL = 1;
	public static int START_ROUND = 1;
	public static int EASY_PAIR_LIMIT = 2;
	public static int MEDIUM_PAIR_LIMIT = 2;
	public static int TIMER_STEP = 10;
	public static int ONE_SECOND_MS = 1000;
	public static int TIMER_DECREMENT = 10;

	public final void startNewLevel() {
		roundOver = false;
		roundWon = false;
		timerActive = false;
		matchedPairs = 0;
		secondCard = null; // reset opened card tracking before scheduled messages
		firstCard = null;
		// Dropping all queued messages from both handlers cancels a pending tick or score step so
		// it cannot act on the new round.
		timerHandler.removeCallbacksAndMessages(null);
		gameHandler.removeCallbacksAndMessages(null);
		// advance/reset level counter
		level++;
		// If player cleared the last level of the last difficulty -> final win
		if (level >= MAX_DIFFICULTY_LEVELS) { // exceeded current difficulty tier
			// Ten levels per difficulty: reaching level 10 on hard shows the won dialog and
			// returns before a new board is dealt; on lower difficulties the difficulty rises one
			// step and level restarts at 0.
			if (difficulty >= 5) { // last difficulty
				showWonDialog();
				return;
			} else {
				difficulty++; // progress to next difficulty
				level = 0;    // restart numbering for new difficulty
			}
		}

		// Any difficulty other than 3 or 4 gets the 4 by 5 grid here.
		switch (difficulty) {
		case 3:
			rows = 3;
			columns = 2;
			break;
		case 4:
			rows = 4;
			columns = 3;
			break;
		default:
			rows = 5;
			columns = 4;
			break;
		}

		// Round time: base minus a per-level decrement, plus a bonus on the first levels, never below a floor.
		if (difficulty == 3) {
			// Easy: level 1 gives 45 - 4 + 8 = 49 seconds, level 5 gives 25, and level 6 would
			// give 21 but is raised to the floor of 25.
			int base = 45;
			int decrement = 4;
			int levelBonus = (level <= 2) ? 8 : 0; // mild bonus first 3 levels
			timeLeft = base - level * decrement + levelBonus;
			int floor = 25;
			if (timeLeft < floor) timeLeft = floor;
		} else if (difficulty == 4) {
			// Medium: level 1 gives 95 - 6 + 10 = 99, level 3 gives 77, and level 9 would give 41
			// and is raised to 45.
			int base = 95;
			int decrement = 6;
			int levelBonus = (level <= 1) ? 10 : 0;
			timeLeft = base - level * decrement + levelBonus;
			int floor = 45;
			if (timeLeft < floor) timeLeft = floor;
		} else {
			// hard/default: bonus on the first level only
			int base = 140;
			// Hard: level 0 gives 140 + 15 = 155 and level 9 gives 68; level stays below 10 here,
			// so the floor of 60 is not reached on this path.
			int decrement = 8;
			int levelBonus = (level == 0) ? 15 : 0;
			timeLeft = base - level * decrement + levelBonus;
			int floor = 60;
			if (timeLeft < floor) timeLeft = floor;
		}
		// maxTime follows the new round time so the progress bar starts full.
		maxTime = timeLeft;

		if (levelText != null) {
			levelText.setText(" " + String.valueOf(level + 1));
		}
		if (timerProgress != null) {
			timerProgress.setMax(maxTime);
			timerProgress.setProgress(timeLeft);
		}
		if (timerText != null) {
			timerText.setText(formatTwoDigits(timeLeft));
		}

		// Reset memory cards
		buildDeck();
		loadCards();
		// tableRoot is null until the first layout pass; when set, cards are resized for the new
		// grid before buildTable lays them out and restarts the timer.
		if (tableRoot != null) {
			sizeCards(tableRoot);
		}
		buildTable();
	}

	/**
	 * Left-pads to a width of three characters: 7 becomes two spaces and 7, 42 becomes a space and
	 * 42, and 100 or more is unchanged.
	 */
	public final String formatTwoDigits(int v) {
		int len = 0;
		String s = "" + v;
		if (s == null) {
			return s;
		}
		len = s.length();

		if (len == 1) {
			s = "  " + s;
		} else if (len == 2) {
			s = " " + s;
		}
		return s;
	}

	/**
	 * Only a new record is stored; any exception from the preferences write is swallowed, so the
	 * field and label still update.
	 */
	public final void updateBestScore() {
		if (score > highestScore) {
			highestScore = score;
			try {
				getActivity().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
					.edit().putInt(KEY_HIGHEST_SCORE, highestScore).apply();
			} catch (Throwable ignored) {}
			if (bestText != null) {
				bestText.setText(" " + String.valueOf(highestScore));
			}
		}
	}

	/**
	 * Returns 0 when no score is stored or the read throws.
	 */
	public final int loadHighestScore() {
		try {
			return getActivity().getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE)
				.getInt(KEY_HIGHEST_SCORE, 0);
		} catch (Throwable t) {
			return 0;
		}
	}

	/**
	 * roundOver blocks later timer restarts and roundWon blocks a timeout loss; a win plays the
	 * sound and converts time to score through gameHandler, while a loss plays the other sound,
	 * shows the final time and opens the lost dialog.
	 */
	public final void endRound(boolean won) {
		roundOver = true;
		roundWon = won;
		if (timedMode) {
			timerHandler.sendEmptyMessage(1);
		}
		if (won) {
			runTask(new Runnable() {
				public void run() {
					// Play win sound
					soundPlayer.playGameWon();

					if (timedMode) {
						gameHandler.sendEmptyMessage(0);
					} else {
						startNewLevel();
					}
				}
			});
		} else {
			runTask(new Runnable() {
				public void run() {
					// Play loss sound
					soundPlayer.playGameOver();

					if (timedMode) {
						timerText.setText(formatTwoDigits(timeLeft));
					}
					showLostDialog();
				}
			});
		}
	}

	/**
	 * Fades the card area out over 2000 ms and keeps it faded, then adds a loss dialog with a
	 * bonus of 0.
	 */
	public void showLostDialog() {
		Animation out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(2000);
		out.setFillAfter(true);
		memoryRoot.startAnimation(out);

		PlayDialog.DialogType type = PlayDialog.DialogType.GAME_LOOSE;
				PlayDialog dialog = PlayDialog.newInstance(level, 0, difficulty, type);
				FragmentManager manager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(dialog, null);
				transaction.commit();
	}

	public void stopTimerIfTimed() {
		if (timedMode && timerHandler != null) {
			timerHandler.sendEmptyMessage(1);
		}
	}

	/**
	 * The bonus is a quarter of the score by integer division, e.g. 250 gives 62; the best score
	 * is stored before score is reset to 0, so the final total is kept.
	 */
	public void showWonDialog() {
				Animation out = new AlphaAnimation(1.0f, 0.0f);
				out.setDuration(2000);
				out.setFillAfter(true);
				memoryRoot.startAnimation(out);

				PlayDialog.DialogType type = PlayDialog.DialogType.GAME_WON;
				int bonus = score / 4 ;
				PlayDialog dialog = PlayDialog.newInstance(level, bonus, difficulty, type);
				FragmentManager manager = getActivity().getSupportFragmentManager();
				FragmentTransaction transaction = manager.beginTransaction();
				transaction.add(dialog, null);
				transaction.commit();
				updateBestScore();
				score = 0;
			}

	/**
	 * Same fade and dialog flow as the game-won case, with the level-won dialog type.
	 */
	public void showLevelWonDialog() {
		Animation out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(2000);
		out.setFillAfter(true);
		memoryRoot.startAnimation(out);
		PlayDialog.DialogType type = PlayDialog.DialogType.LEVEL_WON;
		int bonus = score / 4 ;
		PlayDialog dialog = PlayDialog.newInstance(level, bonus, difficulty, type);
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(dialog, null);
		transaction.commit();
		updateBestScore();
		score = 0;
	}

	/**
	 * Posts the start message only when the round is undecided, no tick chain is running and the
	 * game is timed.
	 */
	public void startTimer() {
		if (!roundOver) {
			if (!timerActive) {
				if (timedMode) {
					runTask(new Runnable() {
						public void run() {
							timerHandler.sendEmptyMessage(0);
						}
					});
				}
			}
		}
	}

	/**
	 * Draws random image indices with Utility.randomInRange(0, 27), skipping ones marked in the
	 * 28-entry used array, and adds two cards per image with consecutive positions sharing the
	 * drawable looked up by the name mem_p plus the index; the 2 by 3 grid needs 3 images and 6
	 * cards.
	 */
	public final void buildDeck() {
		cards = new ArrayList<>();
		boolean[] used = new boolean[28];
		int index = 0;
		boolean v = false;
		while (v == false) {
			int res = Utility.randomInRange(0, 27);
			if (used[res] == false) {
				int drawable = getResources().getIdentifier("mem_p" + res, "drawable", getActivity().getPackageName());
				MemoryCard card = new MemoryCard(index, drawable, res);
				cards.add(card);
				card = new MemoryCard(index + 1, drawable, res);
				cards.add(card);
				index += 2;
				used[res] = true;
			}
			// index rises by 2, so the loop stops exactly at rows * columns for the even grid
			// sizes 6, 12 and 20.
			if (index < rows * columns) {
				v = false;
			} else {
				v = true;
			}
		}
	}

	/**
	 * Shuffles by drawing random unplaced deck indices until each is used, filling cells in order:
	 * count goes to column count % columns and row count / columns, e.g. with 4 columns, count 6
	 * lands in column 2, row 1.
	 */
	public final void loadCards() {
		try {
			board = new int[columns][rows][3];
			boolean[] placed = new boolean[rows * columns];
			int count = 0;
			boolean done = false;
			while (done == false) {
				int index = Utility.randomInRange(0, (rows * columns) - 1);
				if (placed[index] == false) {
					placed[index] = true;
					MemoryCard card = cards.get(index);
					board[count % columns][count / columns][0] = card.getPosition();
					board[count % columns][count / columns][1] = card.getNumber();
					board[count % columns][count / columns][2] = 0;
					count++;
				}
				if (count < rows * columns) {
					done = false;
				} else {
					done = true;
				}
			}
		} catch (Exception e) {
			// A failure while dealing is only logged, leaving the board partly filled.
			Log.e("loadCards()", "" + e);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * One instance is shared by every cell and opens at most two cards per turn.
	 */
	public class CardClickListener implements View.OnClickListener {
		public CardClickListener() {
		}

		/**
		 * The first tap of a turn stores secondCard and flips the cell from back to face; a tap on
		 * a different cell stores firstCard, flips it and schedules checkMatch; a second tap on
		 * the already open cell does nothing.
		 */
		public final void revealCard(LinearLayout layout, int column, int row) {
			if (secondCard == null) {
				secondCard = new BoardCell(layout, column, row);
				Resources res = getResources();
				Drawable d = ResourcesCompat.getDrawable(res, cards.get(board[column][row][0]).getDrawable(), null);
				layout.removeAllViews();

				ImageView view11 = new ImageView(getActivity());
				view11.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view11.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view11.setImageDrawable(d);
				view11.setPadding(0, 0, 0, 0);
				layout.addView(view11);
				view11.setVisibility(View.GONE);

				ImageView view2 = new ImageView(getActivity());
				view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view2.setImageDrawable(cardBack);
				view2.setPadding(0, 0, 0, 0);
				layout.addView(view2);

				flipCard(true, view2, view11, layout);
			} else if (secondCard.column != column || secondCard.row != row) {
				firstCard = new BoardCell(layout, column, row);
				Resources res = getResources();
				Drawable d = ResourcesCompat.getDrawable(res, cards.get(board[column][row][0]).getDrawable(), null);
				layout.removeAllViews();

				ImageView view11 = new ImageView(getActivity());
				view11.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view11.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view11.setImageDrawable(d);
				view11.setPadding(0, 0, 0, 0);
				layout.addView(view11);
				view11.setVisibility(View.GONE);

				ImageView view2 = new ImageView(getActivity());
				view2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				view2.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mem_transparent));
				view2.setImageDrawable(cardBack);
				view2.setPadding(0, 0, 0, 0);
				layout.addView(view2);

				flipCard(true, view2, view11, layout);

				// Compare both open cards once the flip has been shown
				new Timer(false).schedule(new TimerTask() {
					public void run() {
						try {
							synchronized (lock) {
								runTask(new Runnable() {
									public void run() {
										checkMatch();
									}
								});
							}
						} catch (Exception e) {
							Log.e("E1", "chyba" + e.toString());
						}
					}
				}, 1400L);
			}
		}

		@Override
		public void onClick(View view1) {
			// While both cards are set, taps are ignored until checkMatch clears them; the id is
			// decoded as column = id / 100 and row = id % 100, e.g. 203 gives column 2, row 3.
			synchronized (lock) {
				if (secondCard == null || firstCard == null) {
					int value = view1.getId();
					revealCard((LinearLayout) view1, value / 100, value % 100);
				}
			}
		}
	}

}
