/*
 * Base of a canvas game. init first hands the app to Display2 together with the virtual screen
 * size and the image folder, then calls onCreate, which keeps the logic made by createLogic.
 */
package gamecore;

import android.app.Application;

import com.renriren.engine.BaseStage;
import com.renriren.engine.Display2;

/**
 * A canvas game: init(app) sets up the engine's virtual screen and image folder, then onCreate
 * builds the stages. Stages added with addScreen are numbered from 1; setGameState(n) makes stage n
 * current.
 */
public class GameApplication {
	protected Application application;
	/**
	 * These values are read in attachApplication, so a subclass must change them before init runs.
	 */
	protected int screenWidth = 480, screenHeight = 800;
	protected String imageFolder = "words";
	private GameLogic logic;

	public void init(Application app) {
		attachApplication(app);
		onCreate();
	}

	public void attachApplication(Application app) {
		application = app;
		Display2.init(app, screenWidth, screenHeight, imageFolder);
	}

	public void onCreate() {
		logic = createLogic();
	}

	public GameLogic createLogic() {
		// Returns null by default, so getLogic stays null unless a subclass overrides this.
		return null;
	}

	public GameLogic getLogic() {
		return logic;
	}

	public void addScreen(BaseStage stage) {
		// Registration order decides the numbers: the first stage added becomes 1.
		GameStateManager.register(stage);
	}

	public void setGameState(int state) {
		Display2.setStage(state);
	}
}
