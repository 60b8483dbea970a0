/*
 * Runs one level of a card-matching memory game in a retained fragment. onCreate reads score,
 * level and size from the launching intent, derives the grid size and time limit, then builds a
 * deck of paired images and shuffles it into cardGrid. Once the layout has a nonzero size, the
 * card table is sized and built and the countdown starts through countdownHandler. Clicks reveal
 * at most two cards under a shared lock, and 1.4 seconds after the second click checkMatch either
 * flips both back or hides them and adds points. Clearing every pair or running out of time calls
 * endGame, which stops the countdown and opens a PlayDialog.
 */
package com.ralbezo.android.memory.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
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

import memory.game.card.model.data.MoveListener;
import memory.game.card.model.data.GameConfig;

import com.ralbezo.android.memory.dialog.PlayDialog;
import com.ralbezo.android.memory.task.TaskFragment;
import com.ralbezo.android.memory.utility.SoundPlayer;
import com.ralbezo.android.memory.utility.Utility;
import com.ralbezo.android.memory.view.FlipAnimation;
import com.zentalor.R;
import com.zentalor.click.AbstractClickListener;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PlayFragment extends TaskFragment {

	private Context context;

	/**
	 * Defaults of 4 by 5 stay in effect only when the size extra is not 3, 4 or 5.
	 */
	private int columns = 4;
	private int rows = 5;

	private ArrayList<MoveListener> cardImages;
	/**
	 * Indexed as [column][row][field]: field 0 is an index into cardImages, field 1 is compared
	 * between two cards to decide a match, and field 2 is 1 once the card has been matched.
	 */
	private int[][][] cardGrid;
	private TableLayout table;

	private View rootView;
	private CardClickListener clickListener;

	private int cellHeight = 0;
	private int cellWidth = 0;

	private Handler scoreHandler;
	private Handler countdownHandler;
	/**
	 * Shared by the click listener and the delayed match check, so a click cannot change firstCard
	 * or secondCard while a pending match is handed off.
	 */
	private Object lock = new Object();

	private int score = 0;
	private int matchedPairs;
	/**
	 * Zero-based, so the label shows level + 1.
	 */
	private int level;
	private int timeLeft = 100;
	private int timeLimit = 100;

	/**
	 * Set by endGame; once true, resumeTimer no longer restarts the countdown.
	 */
	private boolean levelStarted;
	private boolean timerRunning;
	/**
	 * True only after a win, which keeps a tick that reaches zero from also calling
	 * endGame(false).
	 */
	private boolean finished;
	private boolean gameActive;

	private Drawable cardBackground;

	/**
	 * The two selected cards; both non-null means a pair is waiting for checkMatch and further
	 * clicks are ignored.
	 */
	private GameConfig firstCard;
	private GameConfig secondCard;

	private int difficulty;

	/**
	 * Guards the global layout callback so the table is sized and built only once, not on every
	 * layout pass.
	 */
	private boolean layoutDone;

	private RelativeLayout timerRoot;

	private TextView scoreRightText;
	private TextView scoreLeftText;

	private TextView levelRightText;
	private TextView levelLeftText;

	private TextView timerText;
	private ProgressBar timerProgress;

	private RelativeLayout memoryRoot;

	private SoundPlayer soundPlayer;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The values come from onCreate, which runs before the view exists, so the labels and
		// progress bar are filled in here.
		this.scoreRightText.setText(" " + String.valueOf(this.score));
		this.levelRightText.setText(" " + String.valueOf(this.level + 1));
		this.timerProgress.setMax(this.timeLimit);
		this.timerProgress.setProgress(this.timeLeft);
		this.layoutDone = false;
		// The root size is zero until layout has run, so sizing waits for a layout pass that
		// reports a nonzero width and height.
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				runWhenResumed(new Runnable() {

					@Override
					public void run() {
						RelativeLayout relativeLayout = rootView.findViewById(R.id.play_table_root);
						if (!layoutDone && relativeLayout.getWidth() != 0 && relativeLayout.getHeight() != 0) {

							layoutDone = true;

							PlayFragment.this.computeCardSize(relativeLayout);

							PlayFragment.this.buildTable();
						}
					}
				});
			}
		});
    }


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.soundPlayer = SoundPlayer.getInstance(this.getActivity());

		// A retained instance keeps its fields, including cardGrid and the score, across
		// configuration changes, and onCreate is not called again for it.
		setRetainInstance(true);

		levelStarted = false;
		timerRunning = false;
		finished = false;

		Intent intent = getActivity().getIntent();
		this.score = intent.getIntExtra("INTENT_ACTUAL_SCORE", 0);
		this.level = intent.getIntExtra("INTENT_ACTUAL_LEVEL", 0);
		this.difficulty = intent.getIntExtra("INTENT_ACTUAL_SIZE", 3);
		this.gameActive = true;
		this.matchedPairs = 0;

// Setting up dimensions of play area in cards
		if (this.difficulty == 3) {
			this.rows = 3;
			this.columns = 2;
		} else if (this.difficulty == 4) {
			this.rows = 4;
			this.columns = 3;
		} else if (this.difficulty == 5) {
			this.rows = 5;
			this.columns = 4;
		}

// Setting up default time limit for different difficulties. Time limit is also
// reduced by level, but never below one level's reduction.

		if (this.difficulty == 3) {
			this.timeLeft = 30;
			this.timeLeft = this.timeLimit = Math.max(30 - (this.level * 10), 10);
		} else if (this.difficulty == 4) {
			this.timeLeft = 80;
			this.timeLeft = this.timeLimit = Math.max(80 - (this.level * 15), 15);
		} else if (this.difficulty == 5) {
			this.timeLeft = 120;
			this.timeLeft = this.timeLimit = Math.max(120 - (this.level * 20), 20);
		}

		// The images must be loaded first, because assignCards reads cardImages by position.
		this.loadCardImages();
		this.assignCards();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The widgets found below are kept in fields because the handlers and dialogs update them
		// later.
		rootView = inflater.inflate(R.layout.fragment_play, container, false);
		context = rootView.getContext();

		clickListener = new CardClickListener();

		this.timerProgress = rootView.findViewById(R.id.play_timer_progress);

// Set fonts to used widgets
		Typeface digitalFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/comic-webfont.ttf");
		this.timerText = rootView.findViewById(R.id.play_timer_text);
		this.timerText.setTypeface(digitalFont);

		this.scoreRightText = rootView.findViewById(R.id.play_score_right);
		this.scoreRightText.setTypeface(digitalFont);

		this.scoreLeftText = rootView.findViewById(R.id.play_score_left);
		scoreLeftText.setTypeface(digitalFont);

		this.levelLeftText = rootView.findViewById(R.id.play_level_left);
		this.levelLeftText.setTypeface(digitalFont);

		this.levelRightText = rootView.findViewById(R.id.play_level_right);
		this.levelRightText.setTypeface(digitalFont);

		this.timerRoot = rootView.findViewById(R.id.play_timer_root);
		// Without an active game the countdown area is removed from the layout entirely.
		if (!gameActive) {
			this.timerRoot.setVisibility(View.GONE);
		}

		this.memoryRoot = rootView.findViewById(R.id.play_memory_root);

		// The colour theme picks the card back, the timer text colour and the progress bar
		// drawable together, and any colour other than blue, yellow or orange falls back to green.
		if (Utility.getColor() == Utility.Color.BLUE) {
			this.cardBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.background_1, null);
			this.timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_blue));
			this.timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_blue, null));



		} else if (Utility.getColor() == Utility.Color.YELLOW) {
			this.cardBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.background_4, null);
			this.timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_yellow));
			this.timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_yellow, null));


		} else if (Utility.getColor() == Utility.Color.ORANGE) {
			this.cardBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.background_3, null);
			this.timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_orange));
			this.timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_orange, null));


		} else {
			this.cardBackground = ResourcesCompat.getDrawable(getResources(), R.drawable.background_2, null);
			this.timerText.setTextColor(ContextCompat.getColor(getActivity(), R.color.play_color_green));
			this.timerProgress.setProgressDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.progress_green, null));

		}
		return rootView;
	}

	/**
	 * Turns a tap on a card cell into a reveal. All selection state is changed while holding lock.
	 */
	private class CardClickListener extends AbstractClickListener {

		CardClickListener() {
			super(getActivity());
		}

		@Override
		public void onClickX(View v) {
			synchronized (lock) {
				if (firstCard != null && secondCard != null) {
					return;
				}

				int id = v.getId();
				// Decodes the id set in createCard: id 203 gives 2 for the first grid index and 3
				// for the second.
				int rowid = id / 100;
				int colid = id % 100;

				revealCard((LinearLayout) v, rowid, colid);
			}
		}

		/**
		 * Selects the first or second card and plays the flip to its face. The face view is added
		 * but kept GONE, with the back on top, so the flip can swap from back to face.
		 */
		private void revealCard(LinearLayout clickedCard, int rowid, int colid) {
			if (firstCard == null) {
				PlayFragment.this.firstCard = new GameConfig(clickedCard, rowid, colid);

				Drawable image = ResourcesCompat.getDrawable(getResources(), cardImages.get(cardGrid[rowid][colid][0]).getDrawableId(), null);
				clickedCard.removeAllViews();
				ImageView viewImGet = new ImageView(getActivity());
				viewImGet.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				viewImGet.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				viewImGet.setImageDrawable(image);
				viewImGet.setPadding(0, 0, 0, 0);
				clickedCard.addView(viewImGet);

				viewImGet.setVisibility(View.GONE);

				ImageView bck = new ImageView(getActivity());
				bck.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				bck.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				bck.setImageDrawable(cardBackground);
				bck.setPadding(0, 0, 0, 0);
				clickedCard.addView(bck);

				animateFlip(true, bck, viewImGet, clickedCard);

			} else if ((firstCard.x == rowid && firstCard.y == colid)) {

				return;
			} else {
				PlayFragment.this.secondCard = new GameConfig(clickedCard, rowid, colid);

				Drawable image = ResourcesCompat.getDrawable(getResources(), cardImages.get(cardGrid[rowid][colid][0]).getDrawableId(), null);
				clickedCard.removeAllViews();
				ImageView viewImGet = new ImageView(getActivity());
				viewImGet.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				viewImGet.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				viewImGet.setImageDrawable(image);
				viewImGet.setPadding(0, 0, 0, 0);
				clickedCard.addView(viewImGet);

				viewImGet.setVisibility(View.GONE);

				ImageView bck = new ImageView(getActivity());
				bck.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				bck.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				bck.setImageDrawable(cardBackground);
				bck.setPadding(0, 0, 0, 0);
				clickedCard.addView(bck);

				PlayFragment.this.animateFlip(true, bck, viewImGet, clickedCard);

				// The delay gives the second flip time to show before the pair is checked. The
				// task runs on the Timer's own thread, and checkMatch is passed to runWhenResumed
				// rather than called there directly.
				Timer checkmatch = new Timer(false);
				TimerTask t = new TimerTask() {

					@Override
					public void run() {
						try {
							synchronized (lock) {
								runWhenResumed(new Runnable() {

									@Override
									public void run() {
										checkMatch();
									}
								});
							}
						} catch (Exception e) {
							Log.e("E1", "chyba" + e.toString());
						}
					}
				};
				checkmatch.schedule(t, 1400L);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Message 1 stops the countdown and drops any pending tick; resumeTimer can start it
		// again.
		if (gameActive)
			countdownHandler.sendEmptyMessage(1);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Builds one card cell showing the card back. A cell whose card was already matched (field 2
	 * is 1) is made invisible, so rebuilding the table keeps matched cards hidden.
	 */
	private View createCard(int row, int col) {

		LinearLayout tableCell = new LinearLayout(this.context);
		// The id encodes both grid indices so a click can be mapped back to the cell
		int id = row * 100 + col;
		tableCell.setId(id);
		tableCell.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

		tableCell.setOnClickListener(clickListener);

		tableCell.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

		ImageView Im = new ImageView(getActivity());
		Im.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
		Im.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
		Im.setImageDrawable(cardBackground);
		// The image gets a separate id range so it cannot clash with the cell ids, which stay
		// below 10000 for these grid sizes.
		Im.setId(id + 10000);
		Im.setPadding(0, 0, 0, 0);
		tableCell.addView(Im);

		if (this.cardGrid[row][col][2] == 1) {
			tableCell.setVisibility(View.INVISIBLE);
		}
		return tableCell;
	}

	/**
	 * Each table row holds one card from every column. createCard receives the column first,
	 * matching the [column][row] order of cardGrid and of the cell ids.
	 */
	private TableRow createRow(int row) {

		TableRow r = new TableRow(this.context);
		r.setHorizontalGravity(Gravity.CENTER);
		r.setPadding(0, 0, 0, 0);
		for (int column = 0; column < this.columns; column++) {
			r.addView(this.createCard(column, row));
		}
		return r;
	}

	/**
	 * Fits square cells into the root view, leaving two margins between neighbouring cards.
	 * Example: width 400, height 600, 2 columns, 3 rows and a margin of 10 give (400 - 20) / 2 =
	 * 190 and (600 - 40) / 3 = 186, so cells are 186 square.
	 */
	private void computeCardSize(View rootView) {
		int spaceMargin = 10;

		if (this.difficulty == 5) {
			spaceMargin = (int) getResources().getDimension(R.dimen.play_memory_card_margin_hard);
		} else if (this.difficulty == 4) {
			spaceMargin = (int) getResources().getDimension(R.dimen.play_memory_card_margin_medium);
		} else if (this.difficulty == 3) {
			spaceMargin = (int) getResources().getDimension(R.dimen.play_memory_card_margin_easy);
		}

		int totalCardSpaceX = ((this.columns - 1) * spaceMargin * 2);
		int totalCardSpaceY = ((this.rows - 1) * spaceMargin * 2);
		int widthX = (rootView.getWidth() - totalCardSpaceX) / this.columns;
		int widthY = (rootView.getHeight() - totalCardSpaceY) / this.rows;

		// The smaller of the two sizes is used for both sides, so the whole grid fits in both
		// directions.
		if (widthX < widthY) {
			this.cellWidth = this.cellHeight = widthX;
		} else {
			this.cellWidth = this.cellHeight = widthY;

		}
	}

	/**
	 * Applies the size from computeCardSize and margins to every cell found by its id. The outer
	 * loop runs over columns and the inner loop over rows, as in the id scheme. It has to run
	 * after buildTable has added the cells, or findViewById finds nothing.
	 */
	private void layoutCards() {

		for (int row = 0; row < this.columns; row++) {
			for (int col = 0; col < this.rows; col++) {

				int spaceMargin = 10;

				if (this.difficulty == 5) {
					spaceMargin = (int) getResources().getDimension(R.dimen.play_memory_card_margin_hard);
				} else if (this.difficulty == 4) {
					spaceMargin = (int) getResources().getDimension(R.dimen.play_memory_card_margin_medium);
				} else if (this.difficulty == 3) {
					spaceMargin = (int) getResources().getDimension(R.dimen.play_memory_card_margin_easy);
				}

				int bottomMargin = spaceMargin;
				int topMargin = spaceMargin;
				int leftMargin = spaceMargin;
				int rightMargin = spaceMargin;

				// Edge cells get no margin on their outer side, so the margins add up to exactly
				// the space that computeCardSize reserved.
				if (col == this.rows - 1) {
					bottomMargin = 0;
				}
				if (col == 0) {
					topMargin = 0;
				}
				if (row == 0) {
					leftMargin = 0;
				}
				if (row == this.columns - 1) {
					rightMargin = 0;
				}

				int id = row * 100 + col;
				LinearLayout cell = rootView.findViewById(id);
				// The cast works because a cell's parent is a TableRow, whose layout params extend
				// LinearLayout's.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
				cell.getLayoutParams().height = this.cellHeight;
				cell.getLayoutParams().width = this.cellWidth;
				cell.setLayoutParams(params);
				cell.setPadding(0, 0, 0, 0);

				cell.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

			}
		}
	}

	/**
	 * Shuffles the deck into cardGrid by rejection sampling: random positions are drawn and a
	 * position already used is drawn again (i-- repeats the step). Slot i goes to column i %
	 * columns and row i / columns; with 2 columns, slot 3 lands at [1][1].
	 */
	private void assignCards() {
		try {
			this.cardGrid = new int[this.columns][this.rows][3];
			int numberOfCards = this.rows * this.columns;
			boolean[] used = new boolean[numberOfCards];

			int randomValue;
			MoveListener card;

			for (int i = 0; i < numberOfCards; i++) {
				randomValue = Utility.randomInt(0, numberOfCards - 1);

				if (used[randomValue] == false) {
					used[randomValue] = true;
					card = cardImages.get(randomValue);

					this.cardGrid[i % this.columns][i / this.columns][0] = card.getIndex();
					this.cardGrid[i % this.columns][i / this.columns][1] = card.getImageNumber();
					this.cardGrid[i % this.columns][i / this.columns][2] = 0;
				} else
					i--;
			}

		} catch (Exception e) {
			Log.e("loadCards()", e + "");
		}
	}

	/**
	 * Replaces any previous table with a new one of rows TableRows, then lays out the cells.
	 * Clearing firstCard drops a selection that pointed at a cell of the old table.
	 */
	private void buildTable() {
		LinearLayout layout = rootView.findViewById(R.id.table);
		layout.removeAllViews();

		this.table = new TableLayout(context);
		layout.addView(table);

		for (int i = 0; i < this.rows; i++) {
			this.table.addView(this.createRow(i));
		}

		firstCard = null;
		layoutCards();

		if (gameActive) {
			timerText.setText(formatTime(timeLeft));
			// start the game
			countdownHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * Left-pads to three characters so the timer text keeps its width: 7 gives "  7", 42 gives "
	 * 42".
	 */
	private String formatTime(int seconds) {
		String s = String.valueOf(seconds);
		if (s == null)
			return s;
		if (s.length() == 1)
			return "  " + s;
		if (s.length() == 2)
			return " " + s;
		return s;
	}

	/**
	 * Builds the deck as pairs: each distinct random number from 0 to 27 is used once and adds two
	 * entries with consecutive positions and the same drawable, looked up as "p" followed by the
	 * number. Example: size 4 needs 12 entries, so 6 distinct numbers are drawn.
	 */
	private void loadCardImages() {
		cardImages = new ArrayList<MoveListener>();

		boolean[] boolArray = new boolean[28];

		int randomValue;
		int identifier;
		int counter = 0;

		while (counter < this.rows * this.columns) {
			randomValue = Utility.randomInt(0, 27);
			if (boolArray[randomValue] == false) {
				identifier = this.getResources().getIdentifier("p" + String.valueOf(randomValue), "drawable",
						this.getActivity().getPackageName());

				this.cardImages.add(new MoveListener(counter, identifier, randomValue));
				counter++;
				this.cardImages.add(new MoveListener(counter, identifier, randomValue));
				counter++;
				boolArray[randomValue] = true;
			}
		}
	}

	/**
	 * Both the reveal and the hide go through here. reverse is true when the back turns to the
	 * face and false when the face turns back, and the animation runs for 500 ms on the whole
	 * cell.
	 */
	private void animateFlip(boolean reverse, ImageView source, ImageView target, LinearLayout cell) {
		FlipAnimation rotation = new FlipAnimation(source, target, reverse, 500L);
		rotation.initialize(source.getWidth(), source.getHeight(), cell.getWidth(), cell.getHeight());
		cell.startAnimation(rotation);
	}

	public PlayFragment() {
		super();

		// These Handlers use the looper of the thread that constructs the fragment. Message 0
		// starts the countdown, 2 is a one-second tick and 1 stops it.
		this.countdownHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// start timer
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						// The timerRunning check keeps a second start message from scheduling a
						// second chain of ticks.
						if (!timerRunning) {
							PlayFragment.this.timerRunning = true;
							countdownHandler.sendEmptyMessageDelayed(2, 1000);
						}
						break;
					case 2:
						// A tick already queued when the timer was stopped does nothing and is not
						// rescheduled, so the chain ends.
						if (timerRunning) {
							if (PlayFragment.this.timeLeft > 0)
								PlayFragment.this.timeLeft--;
							runWhenResumed(new Runnable() {
								@Override
								public void run() {
									PlayFragment.this.timerProgress.setProgress(timeLeft);
									timerText.setText(formatTime(timeLeft));
								}
							});
							if (PlayFragment.this.timeLeft <= 0 && !finished) {
								endGame(false);
							} else
								countdownHandler.sendEmptyMessageDelayed(2, 1000);
						}
						break;
					case 1:
						timerRunning = false;
						countdownHandler.removeMessages(2);
						runWhenResumed(new Runnable() {
							@Override
							public void run() {
								timerText.setText(formatTime(timeLeft));
							}
						});
						break;
				}
			}
		};
		// After a win, this converts the remaining time into score in 10 ms steps, then shows the
		// next dialog. Message 2 cancels the steps.
		this.scoreHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
					case 0:
						scoreHandler.sendEmptyMessageDelayed(1, 10);
						break;
					case 1:
						// Remaining time is converted into score step by step
						if (PlayFragment.this.timeLeft > 0) {
							// Takes two seconds per step, or one if only one is left, so the time
							// never goes below zero. Example: 5 seconds become 3, 1, then 0,
							// adding 2 + 2 + 1 points to the score.
							if (PlayFragment.this.timeLeft > 1) {
								PlayFragment.this.timeLeft--;
								PlayFragment.this.score++;
							}
							PlayFragment.this.timeLeft--;
							PlayFragment.this.score++;
							if (isResumed()) {
								runWhenResumed(new Runnable() {
									@Override
									public void run() {
										timerText.setText(formatTime(timeLeft));
										PlayFragment.this.scoreRightText.setText(" " + String.valueOf(PlayFragment.this.score));
									}
								});
							}
							scoreHandler.sendEmptyMessageDelayed(1, 10);
						} else {
							// level was already increased in endGame, so 10 here means the last
							// level has just been cleared.
							if (PlayFragment.this.level == 10) {
								runWhenResumed(new Runnable() {
									@Override
									public void run() {
										timerText.setText(formatTime(timeLeft));
										PlayFragment.this.scoreRightText.setText(" " + String.valueOf(score));
										showWinDialog();
									}
								});
							} else {
								runWhenResumed(new Runnable() {
									@Override
									public void run() {
										timerText.setText(formatTime(timeLeft));
										scoreRightText.setText(" " + String.valueOf(score));
										showLevelWonDialog();
									}
								});
							}
						}
						break;
					case 2:
						scoreHandler.removeMessages(1);
						break;
				}
			}
		};
	}

	/**
	 * Runs after the delay for the pair chosen in revealCard. Cards match when field 1 of cardGrid
	 * is equal for both.
	 */
	public void checkMatch() {
		if (this.cardGrid == null || secondCard == null || firstCard == null)
			;
		else {

			if (this.cardGrid[secondCard.x][secondCard.y][1] != this.cardGrid[firstCard.x][firstCard.y][1]) {
				this.soundPlayer.playWrongAnswer();
				// On a mismatch, each cell is rebuilt with the face showing and the back GONE,
				// then flipped back so both cards can be picked again.
				PlayFragment.this.secondCard.layout.clearAnimation();
				PlayFragment.this.secondCard.layout.removeAllViews();
				PlayFragment.this.firstCard.layout.clearAnimation();
				PlayFragment.this.firstCard.layout.removeAllViews();

				Drawable image1 = ResourcesCompat.getDrawable(getResources(), this.cardImages.get(this.cardGrid[firstCard.x][firstCard.y][0]).getDrawableId(), null);
				ImageView viewImGet1 = new ImageView(getActivity());
				viewImGet1.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				viewImGet1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				viewImGet1.setImageDrawable(image1);
				viewImGet1.setPadding(0, 0, 0, 0);
				PlayFragment.this.firstCard.layout.addView(viewImGet1);

				ImageView bck = new ImageView(getActivity());
				bck.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				bck.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				bck.setImageDrawable(this.cardBackground);
				bck.setPadding(0, 0, 0, 0);
				PlayFragment.this.firstCard.layout.addView(bck);

				bck.setVisibility(View.GONE);

				PlayFragment.this.animateFlip(false, viewImGet1, bck, PlayFragment.this.firstCard.layout);

				Drawable image = ResourcesCompat.getDrawable(getResources(), this.cardImages.get(this.cardGrid[secondCard.x][secondCard.y][0]).getDrawableId(), null);
				ImageView viewImGet = new ImageView(getActivity());
				viewImGet.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				viewImGet.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				viewImGet.setImageDrawable(image);
				viewImGet.setPadding(0, 0, 0, 0);
				PlayFragment.this.secondCard.layout.addView(viewImGet);

				bck = new ImageView(getActivity());
				bck.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
				bck.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
				bck.setImageDrawable(this.cardBackground);
				bck.setPadding(0, 0, 0, 0);
				PlayFragment.this.secondCard.layout.addView(bck);

				bck.setVisibility(View.GONE);

				PlayFragment.this.animateFlip(false, viewImGet, bck, PlayFragment.this.secondCard.layout);

			} else {
				this.soundPlayer.playRightAnswer();
				// Field 2 marks the pair as matched, so createCard keeps it hidden if the table is
				// rebuilt.
				this.cardGrid[secondCard.x][secondCard.y][2] = 1;
				this.cardGrid[firstCard.x][firstCard.y][2] = 1;
				PlayFragment.this.firstCard.layout.setOnClickListener(null);
				PlayFragment.this.secondCard.layout.setOnClickListener(null);
				this.firstCard.layout.setVisibility(View.INVISIBLE);
				this.secondCard.layout.setVisibility(View.INVISIBLE);
				matchedPairs++;
				score = score + 10;
				scoreRightText.setText(" " + String.valueOf(score));
				// Example: 6 cards need 3 matched pairs to win the level.
				if (matchedPairs == (this.rows * this.columns) / 2)
					endGame(true);
			}
		}
		// Both selections are cleared in every case, including the null guard, which lets the
		// click listener accept new cards again.
		this.firstCard = null;
		this.secondCard = null;
	}

	/**
	 * Ends the game in a win or lose situation.
	 */
	private void endGame(boolean won) {
		// Setting levelStarted keeps resumeTimer from restarting the countdown after the level has
		// ended.
		this.levelStarted = true;
		this.finished = won;

		if (gameActive)
			countdownHandler.sendEmptyMessage(1);

		if (won) {
			runWhenResumed(new Runnable() {
				@Override
				public void run() {
					PlayFragment.this.soundPlayer.playGameWon();
					// The level goes up before the dialog is chosen, and the dialog receives the
					// new level.
					PlayFragment.this.level++;
					if (gameActive)
						scoreHandler.sendEmptyMessage(0);
					else {
						if (level == 10) {
							showWinDialog();
						} else {
							showLevelWonDialog();
						}
					}
				}
			});
		} else {
			runWhenResumed(new Runnable() {
				@Override
				public void run() {
					PlayFragment.this.soundPlayer.playGameOver();
					if (gameActive)
						timerText.setText(formatTime(timeLeft));
					showLoseDialog();
				}
			});
		}

	}

	/**
	 * Shows the lose dialog.
	 */
	void showLoseDialog() {
		// Fades the play area out over two seconds, and setFillAfter keeps it faded, while the
		// lose dialog is added without a tag. The dialog receives 0 bonus points.
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(2000);
		animation.setFillAfter(true);
		this.memoryRoot.startAnimation(animation);
		PlayDialog newFragment = PlayDialog.newInstance(this.level, 0, this.difficulty, PlayDialog.DialogType.GAME_LOOSE);
		FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(newFragment, null);
		transaction.commit();
	}

	void showWinDialog() {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(2000);
		animation.setFillAfter(true);
		this.memoryRoot.startAnimation(animation);

		// The bonus is a quarter of the score, rounded down: a score of 86 gives 21. The score is
		// then reset to 0 after the dialog has been created with it.
		int bonusPoints = this.score / 4;
		PlayDialog newFragment = PlayDialog.newInstance(this.level, bonusPoints, this.difficulty, PlayDialog.DialogType.GAME_WON);
		FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(newFragment, null);
		transaction.commit();
		this.score = 0;
	}

	void showLevelWonDialog() {
		Animation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(2000);
		animation.setFillAfter(true);
		this.memoryRoot.startAnimation(animation);

		// Same bonus rule as showWinDialog, for a cleared level that is not the last.
		int bonusPoints = this.score / 4;
		PlayDialog newFragment = PlayDialog.newInstance(this.level, bonusPoints, this.difficulty, PlayDialog.DialogType.LEVEL_WON);
		FragmentTransaction transaction = this.getActivity().getSupportFragmentManager().beginTransaction();
		transaction.add(newFragment, null);
		transaction.commit();
		this.score = 0;
	}

	/**
	 * Restarts the countdown after a pause, but only while the level is unfinished, the timer is
	 * stopped and the game is active.
	 */
	public void resumeTimer() {
		if (!levelStarted) {
			if (!timerRunning && gameActive) {
				runWhenResumed(new Runnable() {
					@Override
					public void run() {
						countdownHandler.sendEmptyMessage(0);
					}
				});
			}
		}
	}
}
