/*
 * Base for game stages. The no-op hooks are overridden by each game, and the helper methods are
 * called by the games. prepare runs init, which runs build. activate sets active and then calls
 * onEnter. Dialog, request, message and lock notices are posted through Display2.runOnUi, so their
 * hooks run later on the main thread, never during the call.
 */
package com.renriren.engine;

/**
 * One screen of a canvas game. The engine (Display2 / GameActivity) calls onEnter and start when
 * the stage becomes current, onAction and onRender every frame, onBack for the back key and
 * onLeave when another stage takes over. Dialog, request and message calls from the game loop are
 * handed to the UI thread.
 */
public class BaseStage {

	/**
	 * Set by activate and cleared by reset. Display2.step switches stages without touching it.
	 */
	protected boolean active;

	// ---- lifecycle, overridden by the games
	public boolean isPlayStage() {
		return false;
	}

	public boolean isTransparent() {
		return false;
	}

	public void onEnter() {
	}

	public void start() {
	}

	public void onLeave() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public void onBack() {
	}

	public void onPause() {
	}

	public void onDialog(int index) {
	}

	public void onRequest(int id) {
	}

	public void onMessage(int code) {
	}

	public void onLocked(int position) {
	}

	/** Builds the stage's widgets (called from init). */
	public void build() {
	}

	/** Sets the stage up before it is shown (called from prepare). */
	public void init() {
		// An override of init that skips super.init never calls build.
		build();
	}

	// ---- calls made by the games
	public void prepare() {
		init();
	}

	public void activate() {
		// The flag is set before onEnter, so onEnter already sees isActive as true.
		active = true;
		onEnter();
	}

	public boolean isActive() {
		return active;
	}

	/** Takes the stage out of play; the next prepare/activate sets it up again. */
	public void reset() {
		active = false;
	}

	public void showDialog(final int index) {
		// Returns at once, and onDialog runs on a later main-thread pass.
		Display2.runOnUi(() -> onDialog(index));
	}

	public void postRequest(final int id) {
		Display2.runOnUi(() -> onRequest(id));
	}

	public void sendMessage(final int code) {
		Display2.runOnUi(() -> onMessage(code));
	}

	/**
	 * Same as sendMessage: the code reaches onMessage on the main thread.
	 */
	public void show(int code) {
		sendMessage(code);
	}

	public void notifyLocked(final int position) {
		Display2.runOnUi(() -> onLocked(position));
	}
}
