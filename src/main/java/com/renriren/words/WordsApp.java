/*
 * Application entry for the word game. onCreate sets the display scale and rate; when the
 * registered state count differs from the stage count it builds the screens into static fields,
 * and in either case it starts on the home screen through the Transition screen. switchScreen and
 * switchScreenAnimated forward to that shared transition, so onCreate must have run before either
 * is called. Static helpers convert sizes between the current display scale and a 1.5 reference
 * scale and build colors from hue and lightness. getInstance offers a lazily built singleton.
 */
package com.renriren.words;

import android.app.Application;
import android.graphics.Color;

import com.renriren.engine.Display2;
import com.renriren.engine.GameRate;
import com.renriren.words.game.Transition;
import com.renriren.words.stage.EndWorld;
import com.renriren.words.stage.GoodJob;
import com.renriren.words.stage.Home;
import com.renriren.words.stage.InGame;
import com.renriren.words.stage.Pause;
import com.renriren.words.stage.Quit;
import com.renriren.words.stage.SelectLevel;
import com.renriren.words.stage.TimeOver;

import h8.EngineBootstrap;

import rendering.Renderer;

import k8.Colors;

import com.renriren.engine.BaseStage;
import gamecore.GameApplication;
import gamecore.GameLogic;
import gamecore.GameStateManager;

public final class WordsApp extends GameApplication {
    public WordsApp() {
        System.out.println("WordsApp instance created!");
    }

    public static void setName(String name){

    }
    public static void setDefaultName(){
        setName("Words");
    }
    /**
     * Double-checked locking: volatile makes a fully built instance visible to other threads, and
     * the second check inside the lock stops two threads from each creating one.
     */
    public static volatile WordsApp instance;
    public static WordsApp getInstance() {
        if (instance == null) {
            synchronized (WordsApp.class) {
                if (instance == null) {
                    instance = new WordsApp();
                }
            }
        }
        return instance;
    }
    public static Renderer renderer;

    public enum Stage {
        Transition;

        /**
         * Returns a fresh array on each call, so changing it does not touch the enum.
         */
        public static Stage[] valuesCustom() {
            Stage[] stages = values();
            int length = stages.length;
            Stage[] copy = new Stage[length];
            System.arraycopy(stages, 0, copy, 0, length);
            return copy;
        }

        /**
         * One-based: Transition, ordinal 0, gives 1.
         */
        public int num() {
            return ordinal() + 1;
        }
    }

    public static Transition transition;

    public static BaseStage homeScreen;

    public static InGame inGameScreen;

    public static BaseStage pauseScreen;

    public static SelectLevel selectLevelScreen;

    public static GoodJob goodJobScreen;

    public static TimeOver timeOverScreen;

    public static BaseStage quitScreen;

    public static BaseStage endScreen;

    @Override
    public void attachApplication(Application app) {
        super.attachApplication(app);
    }

    public static void switchScreen(BaseStage toStage){
        // transition is null until onCreate builds it, and calling this earlier throws
        // NullPointerException.
        transition.transitionTo(toStage);
    }

    public static void switchScreenAnimated(BaseStage toStage, boolean isTouch) {
        transition.startTransition(toStage, isTouch);
    }

    @Override
    public GameLogic createLogic() {
        // Must return an object that implements GameLogic
        return new ViewClickHelper();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Tablets use a larger display scale
        float scale = Display2.isTablet() ? 1.5f : 1f;
        Display2.setScale(scale);

        Display2.setRate(GameRate.normal);

        // Set up the screens only while the registered state count differs from the stage count
        if (GameStateManager.getGameStateCount() != Stage.valuesCustom().length) {
            renderer = new Renderer();

            // Create all the screen elements you'll use throughout the game
            transition = new Transition();
            // In this method only transition is registered with addScreen; the other screens are
            // built here and reached by switching through it.
            addScreen(transition);

            homeScreen = new Home();
            inGameScreen = new InGame();
            pauseScreen = new Pause();
            selectLevelScreen = new SelectLevel();
            goodJobScreen = new GoodJob();
            timeOverScreen = new TimeOver();
            quitScreen = new Quit();
            endScreen = new EndWorld();

            // Set the starting screen to switch to
            setGameState(Stage.Transition.num());
            switchScreen(homeScreen);
        } else {
            // Opened again with the screens of the last time: it starts on the home at once, not
            // on the screen it was closed from (the quit screen, after 是).
            transition.current = transition.pending = null;
            transition.startTime = 0;
            switchScreen(homeScreen);
        }
    }

    public static void initEngine() {
        EngineBootstrap.setup(Display2.getContext());
        Display2.start();
    }

    public static int scaleInt(int value) {
        // Example: with scale 1, value 30 gives 30 / 1.5 = 20, and with scale 1.5 it stays 30. The
        // cast truncates, so a round trip can drift: 31 scales to 20 (from 20.67) and unscales to
        // 30.
        return (int) (Display2.getScale() * value / 1.5F);
    }

    public static float scaleValue(float value) {
        return Display2.getScale() * value / 1.5F;
    }

    public static float unscaleValue(float scaledValue) {
        // Inverse of scaleValue; a scale of 0 gives infinity or NaN.
        return scaledValue * 1.5F / Display2.getScale();
    }

    public static int unscaleInt(int scaledValue) {
        // Truncates like scaleInt; an infinite quotient casts to Integer.MAX_VALUE.
        return (int) (scaledValue * 1.5F / Display2.getScale());
    }

    public static void render() {
        renderer.onRender();
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void onStart() {
    }

    public static void onStop(String moduleName) {
    }

    public static void onEvent(String data) {
    }

    public static boolean isGfxLang(String value) {
        try {
            // Any exception from the lookup, including the one thrown when value is null, gives
            // false.
            return value.equals(Display2.getString(R.string.gfx_lang));
        } catch (Exception e) {
            return false;
        }
    }

    public static void cleanup() {
    }

    // HSL-style conversion: hue in degrees, value is the lightness level
    public static int hsvToColor(int hue, float value, float saturation) {
        // The clamped value is the lightness L, and chroma C = S × (1 − |2L − 1|), so L 0.5 with S
        // 1 gives the full chroma 1.
        float levelRGB = Colors.clampLevel(value);
        float chromaRGB = saturation * (1.0f - Math.abs(2 * levelRGB - 1.0f));

        float hueSection = hue / 60.0f;
        // midValue is the second-largest component, C × (1 − |H/60 mod 2 − 1|): hue 90 gives
        // section 1.5 and midValue C × 0.5.
        float midValue = chromaRGB * (1.0f - Math.abs(hueSection % 2 - 1.0f));

        float r = 0, g = 0, b = 0;

        // Each branch covers 60 degrees. A hue of 360 or more matches none and leaves r, g and b
        // at 0, giving a grey of that lightness, while a negative hue takes this first branch.
        if (hueSection < 1) {
            r = chromaRGB; g = midValue; b = 0;
        } else if (hueSection < 2) {
            r = midValue; g = chromaRGB; b = 0;
        } else if (hueSection < 3) {
            r = 0; g = chromaRGB; b = midValue;
        } else if (hueSection < 4) {
            r = 0; g = midValue; b = chromaRGB;
        } else if (hueSection < 5) {
            r = midValue; g = 0; b = chromaRGB;
        } else if (hueSection < 6) {
            r = chromaRGB; g = 0; b = midValue;
        }

        // Adding L − C/2 to each component lifts the color to lightness L: hue 0, L 0.5 and S 1
        // give C 1, offset 0 and red (255, 0, 0).
        float minValue = levelRGB - chromaRGB * 0.5f;

        // Scale the components to 0..255
        int red = (int) ((r + minValue) * 255);
        int green = (int) ((g + minValue) * 255);
        int blue = (int) ((b + minValue) * 255);

        return Color.rgb(red, green, blue); // Android's Color.rgb for ARGB output
    }

    public static int toColor(int c, float v) {
        // v is the lightness, and Colors.defaultLevel goes in the saturation position.
        return hsvToColor(c, v, Colors.defaultLevel);
    }
}
