/*
 * Runs a matching game in which five arithmetic expressions in a left column must be joined by a
 * dragged line to their answers in a shuffled right column. onCreate lays out the cells and the
 * DrawingView, fills both columns, shuffles the answers and creates the sound player and
 * text-to-speech engine. onTouchEvent drives firstSelected and secondSelected through onTouchDown,
 * onTouchMove and onTouchEnd. checkMatch then locks input and posts hideMatched or resetSelection
 * one second later. When every pair is hidden, finishLevel shows a store prompt and closes the
 * screen.
 */
package com.zentalor;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zentalor.math.R;

import util.AdBridgeManager;
import util.DisplayHelper;

import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public class ConnectActivity extends AppCompatActivity {

    /**
     * Grid size plus one: every loop and array uses cellCount - 1, giving five rows, while
     * cellWidth divides the width by a literal 6.
     */
    public int cellCount = 6;
    /**
     * firstSelected is the cell the drag started on; secondSelected is the opposite-column cell
     * under the finger, or null.
     */
    public ConnectView firstSelected;
    public ConnectView secondSelected;
    public int contentWidth;
    public int cellWidth;
    public int rowHeight;
    public DrawingView drawingView;
    public ConnectView[] leftViews;
    public ConnectView[] rightViews;
    public int greenColor;
    public int redColor;
    public int blueColor;
    /**
     * Goes up by one for each correct pair and down by one for each wrong pair, never below zero;
     * each change is sent out as the result code.
     */
    public int correctCount = 0;
    public boolean hintShown;
    public TextToSpeech tts;
    public boolean ttsReady = false;
    public AdBridgeManager soundPlayer;
    public Random random = new Random();
    /**
     * True from checkMatch until the posted reset or hide runs; onTouchEvent ignores every touch
     * meanwhile, so the pair being judged cannot change.
     */
    public boolean isLocked;
    public final String targetPackage = "com.example.mathapp";
    public Runnable resetRunnable = () -> resetSelection();
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable nextRunnable = () -> hideMatched();
    public int targetNumber;
    public int operationCount;
    public int padding;
    public int topOffset;

    /**
     * Bounds and slot numbers per operation, indexed 0 to 3 in the branch order of
     * generateProblems: add, subtract, multiply, divide.
     */
    public int[] levels = new int[4];
    public int[] operationIndex = new int[4];
    public Integer[] soundIds = new Integer[]{
            R.raw.math_theme_1,
            R.raw.math_tap_route_1,
            R.raw.math_tap_route_2,
            R.raw.math_answer_true,
            R.raw.math_answer_false,
            R.raw.math_slide_back,
            R.raw.math_tap_hint,
            R.raw.math_blocks_merge
    };

    /**
     * Tries store view intents and then a web page in turn; each catch moves on to the next
     * attempt, and the toast appears only when every attempt threw.
     */
    public static void openMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("market://details?id=" + packageName));
                context.startActivity(intent2);
            } catch (Exception e1) {
                try {
                    Intent intent3 = new Intent();
                    intent3.setAction("android.intent.action.VIEW");
                    intent3.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=" + packageName));
                    context.startActivity(intent3);
                } catch (Exception e2) {
                    Toast.makeText(context, "去市场搜索数学达人哦", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void setupFullscreen(Window window) {
        window.getDecorView().setSystemUiVisibility(4102);
        // The listener ignores the reported visibility and reapplies its own flags whenever the
        // system UI changes, so bars that reappear are hidden again.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> ConnectActivity.hideSystemUi(window, visibility));
    }

    public static void hideSystemUi(Window window, int visibility) {
        window.getDecorView().setSystemUiVisibility(5382);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setupFullscreen(getWindow());
        setContentView(R.layout.math_activity_connect);
        greenColor = ContextCompat.getColor(this, R.color.math_green);
        redColor = ContextCompat.getColor(this, R.color.math_red);
        blueColor = ContextCompat.getColor(this, R.color.math_blue);
        targetNumber = getIntent().getIntExtra("targetNumber", 0);
        leftViews = new ConnectView[cellCount - 1];
        rightViews = new ConnectView[cellCount - 1];
        // Order matters: generateProblems writes into the cells buildGrid creates, and
        // shuffleRight must run after the answers exist.
        buildGrid();
        generateProblems();
        shuffleRight();
        createSoundPool();
        initTts();

        findViewById(R.id.exitImg).setOnClickListener(view -> ConnectActivity.this.onExitClick(view));
        findViewById(R.id.secondLayout).setOnClickListener(view -> ConnectActivity.this.onSecondLayoutClick(view));
        findViewById(R.id.topLayout).setOnClickListener(view -> ConnectActivity.this.onTopLayoutClick(view));
    }

    /**
     * Starts a drag only when nothing is selected and the point lies inside a visible cell of
     * either column; that cell is then highlighted and sound 1 plays.
     */
    public final void onTouchDown(int x, int y) {
        if (firstSelected != null) {
            return;
        }

        // 1 = left column (expressions), 2 = right column (answers)
        int side = x < cellWidth * 2 ? 1 : (contentWidth - x < cellWidth ? 2 : 0);
        if (side == 0) {
            return;
        }
        // With cellWidth 166 and contentWidth 1000, x below 332 is the left column and x above 834
        // the right; y 250 with rowHeight 214 gives row 1.
        int row = y / rowHeight;
        if (row < 0 || row >= cellCount - 1) {
            return;
        }

        // The row band is taller than a cell, so y must also lie strictly inside the cell; for row
        // 1 with topOffset 24 that is between 238 and 404.
        int rowTop = rowHeight * row + topOffset;
        if (y <= rowTop || y >= rowTop + cellWidth) {
            return;
        }

        if (side == 1) {
            firstSelected = leftViews[row];
            if (ttsReady) {
                // Speaks only after onTtsInit set ttsReady, with the spaced minus sign replaced by
                // a Chinese character and an equals sign appended; QUEUE_FLUSH cuts off earlier
                // speech.
                tts.speak(firstSelected.getText().toString().replace(" − ", "减") + "=", TextToSpeech.QUEUE_FLUSH, null, null);
            }
        } else {
            firstSelected = rightViews[row];
        }

        // Matched cells are INVISIBLE but still hit-tested, so they are rejected here.
        if (firstSelected.getVisibility() == View.INVISIBLE) {
            firstSelected = null;
            return;
        }

        firstSelected.setBackgroundResource(R.drawable.math_rectangle_white_selected_small);
        soundPlayer.play(1);
    }

    /**
     * Three cases: a drag with no second cell is cancelled and its first cell unhighlighted; a
     * drag with a second cell is locked and judged; with nothing selected only the stroke is
     * ended.
     */
    public final void onTouchEnd() {
        if (firstSelected != null && secondSelected == null) {
            firstSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
            drawingView.endStroke();
            drawingView.reapplySize();
            firstSelected = null;
        } else if (firstSelected != null) {
            isLocked = true;
            checkMatch();
        } else {
            drawingView.endStroke();
            drawingView.reapplySize();
        }
    }

    /**
     * Equal numbers occur only for an expression and its own answer, because generateProblems
     * keeps every result unique.
     */
    public final void checkMatch() {
        if (secondSelected.getNumber() == firstSelected.getNumber()) {
            firstSelected.setBackgroundResource(R.drawable.math_rectangle_white_selected_green_small);
            firstSelected.setTextColor(greenColor);
            secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_selected_green_small);
            secondSelected.setTextColor(greenColor);
            drawingView.setColor(greenColor);
            drawingView.endStroke();
            drawingView.invalidate();
            // The one-second delay keeps the green line and cells on screen before hideMatched
            // hides them and unlocks input.
            handler.postDelayed(nextRunnable, 1000);
            correctCount++;
            setResult(correctCount);
            soundPlayer.play(3);
        } else {
            firstSelected.setBackgroundResource(R.drawable.math_rectangle_white_selected_red_small);
            firstSelected.setTextColor(redColor);
            secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_selected_red_small);
            secondSelected.setTextColor(redColor);
            drawingView.setColor(redColor);
            drawingView.endStroke();
            drawingView.invalidate();
            handler.postDelayed(resetRunnable, 1000);
            soundPlayer.play(4);
            // At zero the score stays put and no new result is set.
            if (correctCount > 0) {
                correctCount--;
                setResult(correctCount);
            }
        }
    }

    /**
     * Tracks the candidate second cell: leaving both columns, the row range or a cell's band
     * clears it, and reaching a new visible cell in the other column highlights it and plays sound
     * 2.
     */
    public final void onTouchMove(int x, int y) {
        if (firstSelected == null) {
            return;
        }

        int side = x < cellWidth * 2 ? 1 : (contentWidth - x < cellWidth ? 2 : 0);
        if (side == 0) {
            if (secondSelected != null) {
                secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
                secondSelected = null;
            }
            return;
        }
        // A cell in the first cell's own column can never be the second, so hovering it leaves the
        // current candidate unchanged.
        if (firstSelected.getType() == side) {
            return;
        }

        int row = y / rowHeight;
        ConnectView selectedView;
        if (row < 0 || row > cellCount - 2) {
            if (secondSelected != null) {
                secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
                secondSelected = null;
            }
            return;
        }

        int rowTop = rowHeight * row + topOffset;
        if (y <= rowTop || y >= rowTop + cellWidth) {
            if (secondSelected != null) {
                secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
                secondSelected = null;
            }
            return;
        }

        selectedView = side == 1 ? leftViews[row] : rightViews[row];
        // Highlight and sound fire only when the hovered cell changes, not on every move within
        // it.
        if (selectedView != secondSelected) {
            if (secondSelected != null) {
                secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
            }
            secondSelected = selectedView;

            if (secondSelected.getVisibility() == View.INVISIBLE) {
                secondSelected = null;
            } else {
                secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_selected_small);
                soundPlayer.play(2);
            }
        }
    }

    /**
     * The grid takes 60 percent of the screen height less two margins, split into five rows, and
     * the width less two margins, split into six cell widths; expressions are two widths wide and
     * answers one.
     */
    public final void buildGrid() {
        DisplayMetrics metrics = new DisplayHelper().getDisplayMetrics(this);
        int margin = getResources().getDimensionPixelSize(R.dimen.math_activity_horizontal_margin);
        padding = margin;
        int height = (int) (metrics.heightPixels * 0.6f) - margin * 2;
        // Example: a 1080 by 1920 screen with margin 40 gives contentWidth 1000, cellWidth 166,
        // grid height 1152 - 80 = 1072, rowHeight 214 and fontSize 73.
        cellWidth = (contentWidth = metrics.widthPixels - margin * 2) / 6;
        rowHeight = height / (cellCount - 1);
        int fontSize = cellWidth * 4 / 9;

        ViewGroup container = findViewById(R.id.activity_connect);

        drawingView = new DrawingView(this);
        container.addView(drawingView, new RelativeLayout.LayoutParams(-1, -1));

        // Centers each cellWidth-tall cell in its row: 107 - 83 = 24 in the example, and the value
        // turns negative when cells are taller than rows.
        topOffset = rowHeight / 2 - cellWidth / 2;
        for (int i = 0; i < cellCount - 1; i++) {
            leftViews[i] = new ConnectView(this, 1, cellWidth * 2);
            leftViews[i].setTextSize(0, fontSize);
            leftViews[i].setBackgroundResource(R.drawable.math_rectangle_white_small);
            leftViews[i].setGravity(Gravity.CENTER);
            leftViews[i].setTextColor(blueColor);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(cellWidth * 2, cellWidth);
            leftParams.topMargin = rowHeight * i + topOffset;
            container.addView(leftViews[i], leftParams);

            rightViews[i] = new ConnectView(this, 2, cellWidth);
            rightViews[i].setTextSize(0, fontSize);
            rightViews[i].setBackgroundResource(R.drawable.math_rectangle_white_small);
            rightViews[i].setGravity(Gravity.CENTER);
            rightViews[i].setTextColor(blueColor);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(cellWidth, cellWidth);
            rightParams.topMargin = rowHeight * i + topOffset;
            rightParams.addRule(11);
            container.addView(rightViews[i], rightParams);
        }
    }

    /**
     * Runs once the last pair is hidden: it plays sound 5, shows the store prompt and closes the
     * screen two seconds later.
     */
    public final void finishLevel() {
        soundPlayer.play(5);
        openMarketPage();
        new Handler().postDelayed(this::finish, 2000);
    }

    public final boolean hasVisibleLeft() {
        for (int i = 0; i < cellCount - 1; i++) {
            if (leftViews[i].getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return false;
    }

    @SuppressLint("SetTextI18n")
    public final void generateProblems() {
        operationCount = 0;
        int result = 0;
        String operator = null;
        int a = 0;
        int b = 0;
        HashSet<Integer> results = new HashSet<>();
        Intent intent = getIntent();

        // Enabled operations get consecutive slots and disabled ones -1, so a random slot picks
        // only among enabled ones; with only add and multiply enabled, the slots are 0, -1, 1, -1
        // and operationCount is 2.
        for (int i = 0; i < 4; i++) {
            if (intent.getBooleanExtra("operationChecked" + i, true)) {
                operationIndex[i] = operationCount++;
            } else {
                operationIndex[i] = -1;
            }
            if (i < 2) {
                levels[i] = intent.getIntExtra("addLevel", 20);
            } else {
                levels[i] = intent.getIntExtra("mulLevel", 9);
            }
        }

        // Every row gets an expression "a op b" whose result is unique among the rows
        for (int row = 0; row < cellCount - 1; row++) {
            do {
                // At least one operation must be enabled, because random.nextInt throws when
                // operationCount is zero.
                int op = random.nextInt(operationCount);
                if (operationIndex[0] >= 0 && op == operationIndex[0]) {
                    // Sum in 2..level, and level must be at least 2: with level 20, range is
                    // 0..18, a is 1..range+1 and b = result - a is at least 1; range 5 with a 4
                    // gives 4 + 3 = 7.
                    int range = random.nextInt(levels[0] - 1);
                    result = range + 2;
                    a = random.nextInt(range + 1) + 1;
                    b = result - a;
                    operator = getString(R.string.math_plus);
                } else if (operationIndex[1] >= 0 && op == operationIndex[1]) {
                    // a is 2..level and b is 1..a-1, so the difference is always positive; range 5
                    // gives a 7, and b 2 then gives 7 - 2 = 5.
                    int range = random.nextInt(levels[1] - 1);
                    a = range + 2;
                    b = random.nextInt(range + 1) + 1;
                    result = a - b;
                    operator = getString(R.string.math_minus);
                } else if (operationIndex[2] >= 0 && op == operationIndex[2]) {
                    a = random.nextInt(levels[2] - 1) + 2;
                    b = random.nextInt(levels[2] - 1) + 2;
                    result = a * b;
                    operator = getString(R.string.math_multiply);
                } else if (operationIndex[3] >= 0 && op == operationIndex[3]) {
                    // Built from its answer: quotient and divisor are 2..level and a is their
                    // product, so a / b is exact; quotient 3 and divisor 4 give 12 / 4 = 3.
                    int quotient = random.nextInt(levels[3] - 1) + 2;
                    b = random.nextInt(levels[3] - 1) + 2;
                    a = quotient * b;
                    result = a / b;
                    operator = getString(R.string.math_divide);
                }
            } while (results.contains(result));
            results.add(result);
            leftViews[row].setText(a + " " + operator + " " + b);
            leftViews[row].setNumber(result);
            rightViews[row].setText(String.valueOf(result));
            rightViews[row].setNumber(result);
        }
    }

    public final void createSoundPool() {
        soundPlayer = new AdBridgeManager(this, soundIds);
    }

    /**
     * Runs from resetRunnable after a wrong pair: both cells return to the plain background and
     * blue text, the selection is cleared and touch is unlocked.
     */
    public final void resetSelection() {
        firstSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
        firstSelected.setTextColor(blueColor);
        secondSelected.setBackgroundResource(R.drawable.math_rectangle_white_small);
        secondSelected.setTextColor(blueColor);
        drawingView.reapplySize();
        firstSelected = null;
        secondSelected = null;
        isLocked = false;
    }

    /**
     * Runs from nextRunnable after a correct pair; the cells stay in the layout as INVISIBLE, so
     * row positions and hit tests are unchanged.
     */
    public final void hideMatched() {
        firstSelected.setVisibility(View.INVISIBLE);
        secondSelected.setVisibility(View.INVISIBLE);
        drawingView.reapplySize();
        firstSelected = null;
        secondSelected = null;
        isLocked = false;
        soundPlayer.play(7);
        if (!hasVisibleLeft()) {
            finishLevel();
        }
    }

    public final void onExitClick(View view) {
        finish();
    }

    public final void onSecondLayoutClick(View view) {
        openMarketPage();
    }

    public final void onTopLayoutClick(View view) {
        openMarketPage();
    }

    /**
     * ttsReady is set only when the engine started and the China locale has data and is supported;
     * any other outcome just logs and leaves speech off.
     */
    public final void onTtsInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            int result = tts.setLanguage(Locale.CHINA);
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                tts.setPitch(1.2f);
                for (Voice voice : tts.getVoices()) {
                    Log.d("TTS", "Voice: " + voice.getName() + ", Locale: " + voice.getLocale());
                }
                ttsReady = true;
                return;
            }
            Log.e("TTS", "This Language is not supported");
            return;
        }
        Log.e("TTS", "Initialization Failed!");
    }

    /**
     * Two passes in which each answer swaps its text and number with a random answer, so values
     * stay paired with their text while rows change; expressions never move.
     */
    public final void shuffleRight() {
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < cellCount - 1; i++) {
                CharSequence text = rightViews[i].getText();
                int number = rightViews[i].getNumber();
                int target = random.nextInt(cellCount - 1);
                if (i != target) {
                    rightViews[i].setText(rightViews[target].getText());
                    rightViews[i].setNumber(rightViews[target].getNumber());
                    rightViews[target].setText(text);
                    rightViews[target].setNumber(number);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        soundPlayer.release();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        soundPlayer.pause(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        soundPlayer.resume(0);
    }

    /**
     * Action 0 starts a selection and stroke, action 2 extends the stroke and tracks the
     * candidate, and actions 1, 3 and 4 end the drag; the method always returns false.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Touch position relative to the content area inside the margin
        float x = motionEvent.getX() - padding;
        float y = motionEvent.getY() - padding;
        if (isLocked) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case 0:
                onTouchDown((int) x, (int) y);
                if (firstSelected == null) {
                    return false;
                }
                drawingView.startStroke(x, y);
                drawingView.invalidate();
                return false;
            case 1:
            case 3:
            case 4:
                onTouchEnd();
                return false;
            case 2:
                if (firstSelected == null) {
                    return false;
                }
                drawingView.continueStroke(x, y);
                drawingView.invalidate();
                onTouchMove((int) x, (int) y);
                return false;
            default:
                return false;
        }
    }

    /**
     * At most one hint shows at a time: hintShown stays true until HintRemover clears it 2.5
     * seconds later.
     */
    public void help(View view) {
        if (!hintShown) {
            hintShown = true;
            soundPlayer.play(6);
            showHint();
        }
    }

    /**
     * Starts the package's first launcher activity with a from extra; getPackageInfo throws when
     * the package is absent and next() throws when it has no launcher activity, and openMarketPage
     * catches both.
     */
    public final void launchAppByPackage(Context context, String packageName) throws Exception {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(packageInfo.packageName);
        ResolveInfo info = context.getPackageManager().queryIntentActivities(intent, 0).iterator().next();
        if (info != null) {
            String className = info.activityInfo.name;
            Intent intent3 = new Intent("android.intent.action.MAIN");
            intent3.addCategory("android.intent.category.LAUNCHER");
            ComponentName comp = new ComponentName(packageName, className);
            intent3.putExtra("from", "kids");
            intent3.setComponent(comp);
            intent3.setFlags(268435456);
            context.startActivity(intent3);
        }
    }

    // Animates a hand from the first visible expression to its matching answer
    public final void showHint() {
        // Every generated result is at least 1, so when no expression is visible, targetValue
        // stays 0, no answer matches and both indices end at 5.
        int leftIndex = 0;
        int targetValue = 0;
        ConnectView[] con = leftViews;
        for (ConnectView test : con) {
            if (test.getVisibility() == View.VISIBLE) {
                targetValue = test.getNumber();
                break;
            }
            leftIndex++;
        }
        int rightIndex = 0;
        con = rightViews;
        for (ConnectView test : con) {
            if (test.getNumber() == targetValue) {
                break;
            }
            rightIndex++;
        }
        final ViewGroup container = findViewById(R.id.activity_connect);
        final ImageView hand = new ImageView(this);
        hand.setImageResource(R.drawable.math_ic_hand);
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        // The hand starts one cell width in and moves right by contentWidth - 2 * cellWidth and
        // down by the row difference; rows 1 to 3 in the example give 668 and 428 pixels over 2000
        // ms.
        params.topMargin = (rowHeight * leftIndex) + (rowHeight / 3) + topOffset;
        params.leftMargin = cellWidth;
        container.addView(hand, params);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(hand, "translationX", new float[]{0.0f, (float) (contentWidth - (cellWidth * 2))});
        ObjectAnimator translateY = ObjectAnimator.ofFloat(hand, "translationY", new float[]{0.0f, (float) ((rightIndex - leftIndex) * rowHeight)});
        translateY.setDuration(2000L);
        translateX.setDuration(2000L);
        AnimatorSet set = new AnimatorSet();
        set.play(translateX);
        set.play(translateY);
        set.start();
        handler.postDelayed(new HintRemover(this, container, hand), 2500);
    }

    public class HintRemover implements Runnable {
        public final ConnectActivity activity;
        public final ViewGroup container;
        public final ImageView hand;

        public HintRemover(ConnectActivity activity, ViewGroup container, ImageView hand) {
            this.activity = activity;
            this.container = container;
            this.hand = hand;
        }

        @Override
        public void run() {
            container.removeView(hand);
            activity.hintShown = false;
        }
    }

    /**
     * Shows a tip, then opens the target package if it can be launched, and otherwise falls back
     * to openMarket.
     */
    public final void openMarketPage() {
        Toast.makeText(this, R.string.math_go_market_tip, Toast.LENGTH_LONG).show();
        try {
            launchAppByPackage(this, targetPackage);
        } catch (Exception ignored) {
            openMarket(this, targetPackage);
        }
    }

    public void initTts() {
        tts = new TextToSpeech(this, status -> ConnectActivity.this.onTtsInit(status));
    }
}
