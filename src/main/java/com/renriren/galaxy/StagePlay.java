/*
 * Runs the play screen of a graph-tracing puzzle in three modes. Challenge levels are loaded from
 * level data, while arcade and time-attack levels are generated at random on a background thread.
 * Nodes, edges and particles live in static object pools that start() rebuilds, and onAction()
 * then onRender() drive them each frame along with the overlay menus of the current mode. A level
 * counts as done once every visible non-optional edge is lit, and checkComplete() then scores it
 * by mode. resetLevel() instead starts an animated replay of the edges in pool order, which ends
 * the level through a separate result path. Timing uses elapsedRealtime offsets that pause, resume
 * and round changes shift, so that time outside play is not counted.
 */
package com.renriren.galaxy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Date;

import ads.AdListener;
import ads.AdLoader;
import com.renriren.engine.Display2;
import com.renriren.engine.Dimens;
import com.renriren.galaxy.LevelData;
import com.renriren.galaxy.LevelLoader;
import com.renriren.galaxy.Particle;
import com.renriren.galaxy.PointPair;
import com.renriren.galaxy.ProgressStore;
import com.renriren.galaxy.TutorialNode;
import com.renriren.galaxy.TutorialPoint;
import com.renriren.galaxy.Vector2;
import com.renriren.engine.Anchor;
import com.renriren.engine.BaseStage;
import com.renriren.engine.InputState;
import com.renriren.engine.MenuButton;
import com.renriren.engine.ObjectPool;
import com.renriren.engine.Tween;

final public class StagePlay extends BaseStage {

	/**
	 * Target value for the level. It is read from level data in challenge mode and summed from
	 * edge weights in generated levels. Challenge stars compare elapsed seconds against it, and
	 * time attack adds par seconds for each finished round.
	 */
	public static int par;

	/**
	 * True while the solution replay started by resetLevel() is running; it makes checkComplete()
	 * return false and turns off board input and the undo and solution buttons.
	 */
	public static boolean solved = false;
	
	public MenuButton rightButton, leftButton;
	
	/**
	 * Pool index of the edge the solution replay is drawing; when it equals the pool size the
	 * replay is over.
	 */
	public int edgeIndex;
	public LevelData levelData;
	/**
	 * Level index at which the challenge next button shows the group result instead of loading
	 * another level; with 20 levels per group, indexes run from 0 to 19.
	 */
	public static int stageSize = 19;

	/**
	 * Fraction of the current replay edge drawn so far, raised by 0.05 per frame.
	 */
	public float edgeProgress;
	
	public static EnumDifficulty difficulty;	//for random level edges
	public static EnumGameMode mode;	//game mode (arcade, time attack, challenge)

	public boolean generating;	//generating new stage for time attack and arcade modes

	public static ChallengeResultMenu challengeResult;
	public static TimeAttackMonitor timeAttackMonitor;
	
	public static GameMenu gameMenu;
	
	public boolean introDone;
	public static ArcadeMenu arcadeMenu;
	public float animTime;

	public static ChallengeOverlay challengeOverlay;
	public static TimeAttackResult timeAttackResult;
	
	public static boolean warned = false;
	public static int stageGroup = 0;		//for challenge mode (each 20 levels is a group)
	public static int levelIndex = 0;		//for challenge level index within a group

	/**
	 * Set by onBack and the pause menu; while true the clock and board input are frozen.
	 */
	public static boolean paused;
	public int timeAttackCount;

	public static boolean finished = false;

	/**
	 * When true, the next touch picks a start node; when false, touches act on edges. It is set to
	 * true at start and whenever undo empties the history.
	 */
	public static boolean started = false;

	/**
	 * Node tapped as the start of the path, or null when none is chosen.
	 */
	public static TutorialPoint selectedNode;

	/**
	 * Edges drawn by the player, in order; the last entry is the one the undo button removes.
	 */
	public static ArrayList<TutorialNode> moveHistory = null;

	public static ObjectPool<TutorialNode> edges;

	public static ObjectPool<TutorialPoint> nodes;
	
	public static ObjectPool<Particle> particles;
	
	/**
	 * Milliseconds earned in time attack, with par*1000 added for each finished round, which
	 * extends the countdown.
	 */
	public static long timeAccumulated = 0;
	public static long remainingMs = 0;
	public static long pausedMs = 0;	//time spent on the current round
	public static long pauseStartMs = 0;
	/**
	 * Starts at 60000 and, after each round, becomes timeAccumulated plus the remaining time.
	 */
	public static long timeAttackDeadline;
	/**
	 * Challenge and arcade count up from this instant. Time attack sets it 60 s ahead so that its
	 * difference to now counts down. Pauses push it forward by the paused span.
	 */
	public static long startMs;
	public static long resumeMs = 0;	//when the current round started
	public static long bonusMs = 0;
	/**
	 * Base length of a time-attack run before any bonus is added.
	 */
	public final int durationMs = 60000;
	public int waitFrames;

	/**
	 * Counts throttle() calls so that the vibration fires only on every twentieth one.
	 */
	public static int frameCounter = 0;
	
	//return true if there's no other edge that is not lit (except for optional ones)
	public static boolean checkComplete() {

		// A replay started by resetLevel() must not be scored as a player's solution.
		if(solved) return false;

		// Hidden edges and OPTIONAL edges do not need to be lit.
		for (int i=0; i < edges.size(); i++) {
			if (StagePlay.edges.get(i).visible && !StagePlay.edges.get(i).lit && StagePlay.edges.get(i).type != EnumConnexionType.OPTIONAL) {
				return false;
			}
		}
		// Challenge stars come from elapsed seconds against par: under par gives 3, under twice
		// par gives 2, under three times par gives 1, and anything else gives 0. Example with par
		// 10 and remainingMs 15000: 15 is not under 10 but is under 20, so the level gets 2 stars.
		int stars = 3;
		if(StagePlay.mode == EnumGameMode.CHALLENGE) {
			if (StagePlay.remainingMs / 1000 >= StagePlay.par) {
				if (StagePlay.remainingMs / 1000 < StagePlay.par * 2) {
					stars = 2;
				} else if (StagePlay.remainingMs / 1000 < StagePlay.par * 3) {
					stars = 1;
				} else {
					stars = 0;
				}
			}
			challengeOverlay.showStars(stars);
			ProgressStore.setStars(stageGroup, levelIndex, stars);
		} else if(StagePlay.mode == EnumGameMode.TIMEATTACK) {

			// Marks the start of the gap between rounds, which nextTimeAttack() later removes from
			// the clock.
			pauseStartMs = SystemClock.elapsedRealtime();
			timeAccumulated += par*1000;

			timeAttackResult.showResult(pausedMs, par*1000,remainingMs+par*1000);

			timeAttackDeadline = timeAccumulated + remainingMs;
		} else if(StagePlay.mode == EnumGameMode.ARCADE) {
			// The arcade score is 10 per NORMAL edge, 30 per OPTIONAL edge and 20 per ONEWAY edge,
			// minus elapsed seconds, with a floor of 5 per edge. Example: 4 NORMAL, 1 OPTIONAL and
			// 1 ONEWAY edge give 90; after 100 s that falls to -10, so the floor of 6*5 = 30
			// applies.
			int score = 0;
			for (int i=0; i < edges.size(); i++) {
				if(edges.get(i).type == EnumConnexionType.NORMAL) {
					score += 10;
				} else if (edges.get(i).type == EnumConnexionType.OPTIONAL) {
					score += 30;
				} else if (edges.get(i).type == EnumConnexionType.ONEWAY) {
					score += 20;
				}
			}
			//take time into account
			score -= remainingMs/1000;
			if(score < edges.size() * 5) {
				score = edges.size() * 5;
			}

			GameState.arcadeScore += score;
			arcadeMenu.showScore(remainingMs,score);
		}
		// Every mode saves records and sets finished, which switches onAction() to the result-menu
		// branch.
		GameState.records.save();
		StagePlay.finished = true;
		return true;
	}

	/**
	 * The touch handlers call this just before triggering an edge.
	 */
	public static void refreshEdges() {
		for (int i=0; i < edges.size(); i++) {
			edges.get(i).refresh();
		}
	}

	/**
	 * Clears the flag on every node but leaves the selectedNode reference, which callers clear
	 * themselves.
	 */
	public static void clearSelection() {
		for(int i=0;i<nodes.size();i++) {
			nodes.get(i).selected = false;
		}
	}

	/**
	 * Clears the selected flag on every pooled edge, hidden ones included.
	 */
	public static void clearEdgeSelection() {
		for(int i=0;i<edges.size();i++) {
			edges.get(i).selected = false;
		}
	}

	/**
	 * Reports whether an overlay is showing; a null overlay counts as not showing.
	 */
	public final boolean isPressed(Anchor menu) {
		if(menu == null) return false;
		return menu.visible;
	}
	
	/**
	 * Unlights every edge and both of its ends, and turns reversed edges back to their stored
	 * direction. It then sets solved, so onAction() replays the edges from edgeIndex in pool
	 * order. It runs after the solution is unlocked and when the time-attack clock reaches zero.
	 */
	public void resetLevel() {
		for (int i=0; i < edges.size(); i++) {
			final TutorialNode lineItem = edges.get(i);
			lineItem.solving = false;
			lineItem.lit = false;
			lineItem.from.lit = false;
			lineItem.to.lit = false;
			lineItem.progress = 0.0f;
			if(lineItem.reversed) {
				lineItem.reverse();
			}
		}

		clearSelection();

		StagePlay.solved = true;
	}

	public final void loadChallengeLevel() {
		//reset holder
		moveHistory = new ArrayList<TutorialNode>();

		// Node entries are x,y pairs, and edge entries are triples of from index, to index and
		// type code.
		levelData = LevelLoader.load(stageGroup, levelIndex);

		//set par time
		try {
			// Falls back to a par of 10 when reading it throws.
			StagePlay.par = levelData.par;
		} catch(Exception e) {
			StagePlay.par = 10;
		}

		// Nodes are obtained in data order, so the node indexes in the edge triples address them
		// in the pool.
		for (int i = 0; i < levelData.nodes.length; i++) {
			final TutorialPoint lineItem = nodes.obtain();
			Vector2 vec = new Vector2(levelData.nodes[i][0], levelData.nodes[i][1]);
			lineItem.setPosition((int)vec.x,(int)vec.y);
		}
		// Type code 0 means NORMAL, 1 means ONEWAY and 2 means OPTIONAL; any other code stays
		// NORMAL.
		for (int i=0; i < levelData.edges.length; i++) {
			final TutorialNode lineItem = StagePlay.edges.obtain();
			EnumConnexionType ect = EnumConnexionType.NORMAL;
			if(levelData.edges[i][2] == 0) {
				//NORMAL
			} else if(levelData.edges[i][2] == 1) {
				//ONEWAY
				ect = EnumConnexionType.ONEWAY;
			} else if(levelData.edges[i][2] == 2) {
				//OPTIONAL
				ect = EnumConnexionType.OPTIONAL;
			}

			lineItem.connect(StagePlay.nodes.get(levelData.edges[i][0]), StagePlay.nodes.get(levelData.edges[i][1]), ect);
		}
	}

	/**
	 * Finds the first edge joining pp.start and pp.end in either direction and returns the
	 * endpoint that equals pp.start; it returns null when no edge joins them.
	 */
	public TutorialPoint findOtherNode(PointPair pp) {
		for (int i=0; i < edges.size(); i++) {
			final TutorialNode lineItem = edges.get(i);
			if(lineItem.from.equals(pp.end) && lineItem.to.equals(pp.start)) {
				return lineItem.to;
			} else if(lineItem.from.equals(pp.start) && lineItem.to.equals(pp.end)) {
				return lineItem.from;
			}
		}
		return null;
	}

	/**
	 * Runs on the thread started by startGeneration(). It places random nodes, builds a random
	 * walk of edges between them while summing par, hides nodes left unconnected, and starts over
	 * with a larger size if fewer than three remain. generating stays true the whole time, so
	 * onAction() and the intro drawing wait for it.
	 */
	public final void generateLevel(int size) {

		// Par is rebuilt from the weights of the edges generated below.
		StagePlay.par = 0;

		final ArrayList<Vector2> vList = new ArrayList<Vector2>();
		final ArrayList<PointPair> edges = new ArrayList<PointPair>();

		generating = true;

		//minimum is 3 nodes
		int nodeCount = (int)(Math.random() * size / 2) + size;
		// nodeCount is size plus a random amount below size/2. For size 3 this gives 3 or 4 nodes,
		// so the floor of 3 only matters for smaller sizes.
		if(nodeCount < 3) nodeCount = 3;

		// Coordinates fall in x 25..294 and y 25..354.
		for(int i=0;i<nodeCount;++i) {
			vList.add(new Vector2((int)(Math.random()*270 + 25),(int)(Math.random()*330) + 25));
		}

		//generate all possible edges
		for (int i=0; i < vList.size(); i++) {
			// Candidate edges cover every unordered pair of nodes, n(n-1)/2 of them.
			for(int j=i+1;j<vList.size();j++) {
				edges.add(new PointPair(vList.get(i),vList.get(j)));
			}
		}

		boolean check = true;
		int checkCount = 0;

		// Repeats until no node lies too close to a candidate edge it is not an endpoint of; each
		// pass stops at the first clash.
		while(check) {
			checkCount++;
			check = false;
			//make sure no node is on other edge
			for(int i=0;i<nodeCount;++i) {
				if(check) break;
				for(int j=0;j<edges.size();++j) {
					if(check) break;
					// A node passes an edge if it is at least 120 - 10*nodeCount away or at
					// distance 0, which covers the edge's own endpoints. With 4 nodes the gap is
					// 80; with 6 nodes it is 60.
					if(edges.get(j).distanceTo(vList.get(i)) >= 120 - nodeCount*10 || edges.get(j).distanceTo(vList.get(i)) == 0) continue;
					//generate another location
					vList.set(i, new Vector2((int)(Math.random()*270 + 25),(int)(Math.random()*330) + 25));
					// After a node moves, all candidate pairs are rebuilt, because the old pairs
					// still refer to the replaced vector.
					edges.clear();
					check = true;

					//regenerate all candidate edges
					for (int k=0; k < vList.size(); k++) {
						for(int m=k+1;m<vList.size();m++) {
							edges.add(new PointPair(vList.get(k),vList.get(m)));
						}
					}
				}
			}
			//seems like we're stuck! start over from beginning
			if(checkCount > 5) {
				// After more than five passes with clashes, every node is placed again and the
				// pass counter is reset.
				vList.clear();
				edges.clear();
				for(int i=0;i<nodeCount;++i) {
					vList.add(new Vector2((int)(Math.random()*270 + 25),(int)(Math.random()*330) + 25));
				}
				//generate all possible edges
				for (int i=0; i < vList.size(); i++) {
					for(int j=i+1;j<vList.size();j++) {
						edges.add(new PointPair(vList.get(i),vList.get(j)));
					}
				}

				check = true;
				checkCount = 0;
			}
		}

		// Accepted positions become pooled nodes in the same order as vList.
		for (int i=0; i < vList.size(); i++) {
			StagePlay.nodes.obtain().setPosition((int)vList.get(i).x,(int)vList.get(i).y);
		}

		//create connecting edges

		int connexionCount = (nodeCount-1)*nodeCount/2 - (int)(Math.random() * nodeCount);

		//randomly choose starting node
		int nodeIndex = (int)(Math.random() * StagePlay.nodes.size());
		// Set once a new edge cannot avoid matching an earlier one; it ends the walk.
		boolean failed = false;
		// connexionCount is n(n-1)/2 minus a random amount below n, so 4 nodes give 3 to 6 edges.
		// Each edge starts at the node the previous one ended on, so the edges form one continuous
		// walk in pool order.
		for(int order=0;order<connexionCount;order++) {
			if(failed) break;
			final TutorialNode lineItem = StagePlay.edges.obtain();
			EnumConnexionType ect = EnumConnexionType.NORMAL;
			//choose edge style
			if(order == 0) {
				ect = EnumConnexionType.NORMAL;
			}
			else {
				// The first edge is NORMAL. Later edges are NORMAL with chance 3/6, OPTIONAL with
				// chance 1/6 and ONEWAY with chance 2/6.
				int probability = (int)(Math.random() * 6);
				if(probability < 3) {					
					ect = EnumConnexionType.NORMAL;
				} else if(probability < 4) {
					ect = EnumConnexionType.OPTIONAL;
				} else {
					ect = EnumConnexionType.ONEWAY;
				}
			}
			
			// The end node is rerolled until it differs from the start node, so no edge loops back
			// onto a single node.
			int newNodeIndex = (int)(Math.random() * nodes.size());
			while(newNodeIndex == nodeIndex) {
				newNodeIndex = (int)(Math.random() * nodes.size());
			}
			
			lineItem.connect(nodes.get(nodeIndex), nodes.get(newNodeIndex), ect);
			
			// Each pass compares the new edge, which is last in the pool, with all earlier ones
			// and picks a new end node on a match.
			check = true;
			int cCount = 0;
			while(check) {
				if(failed) break;
				cCount++;
				check = false;
				
				for(int i=0;i<StagePlay.edges.size()-1;++i) {
					if(lineItem.equals(StagePlay.edges.get(i))) {
						check = true;
						newNodeIndex = (int)(Math.random() * nodes.size());
						while(newNodeIndex == nodeIndex) {
							newNodeIndex = (int)(Math.random() * nodes.size());
						}
						
						lineItem.connect(nodes.get(nodeIndex), nodes.get(newNodeIndex), ect);
					}
				}
				// If a clash remains after 5 passes, the edge is hidden and no more edges are added.
				if(cCount == 5 && check) {
					//so stuck! drop this edge and stop adding more
					lineItem.hide();
					failed = true;
				}
			}
			// Par weights are 1 for NORMAL, 2 for OPTIONAL and 3 for ONEWAY.
			if(ect == EnumConnexionType.NORMAL) {
				par++;
			} else if(ect == EnumConnexionType.OPTIONAL) {
				par+=2;
			} else if(ect == EnumConnexionType.ONEWAY) {
				par+=3;
			}
			
			// The next edge continues from this end node.
			nodeIndex = newNodeIndex;
			
		}

		//check if all points have at least one connexion
		for(int i=0;i<nodes.size();i++) {
			// A node counts as connected only through a visible edge, so a node reached only by
			// the hidden edge is hidden as well.
			final TutorialPoint point = nodes.get(i);

			boolean connFound = false;
			for (int j=0; j < StagePlay.edges.size(); j++) {

				final TutorialNode lineItem = StagePlay.edges.get(j);
				if(!lineItem.visible) continue;
				if(lineItem.to.equals(point) || lineItem.from.equals(point)) {
					connFound = true;
				}
			}

			if(!connFound) {
				//remove isolated node
				point.hide();
				// nodeCount now counts only the nodes still visible.
				nodeCount--;
			}
		}	

		// With fewer than three nodes left, the pools are emptied and a new thread generates with
		// size+1. generating stays true here, because the return skips the line that clears it.
		if(nodeCount < 3) {
			//final checkup that there's enough nodes left
			nodes.clear();
			StagePlay.edges.clear();
			startGeneration(size+1);
			return;
		}

		generating = false;
	}

	public void saveProgress() {

		// The arcade difficulty buttons call this before restarting.
		ProgressStore.save();
	}

	/**
	 * Moves the challenge position one level forward, rolling into the next group after index 19.
	 * It raises the unlocked group and level when they are passed, and then saves. Example: group
	 * 0 level 19 becomes group 1 level 0, and unlockedGroup becomes 1 if it was 0.
	 */
	public void nextLevel() {
		// Restarts the count-up clock for the next level.
		StagePlay.startMs = SystemClock.elapsedRealtime();
		StagePlay.levelIndex++;
		if(levelIndex >= 20) {
			//next batch
			StagePlay.stageGroup++;
			//reset to zero
			levelIndex = 0;
			
			if(StagePlay.stageGroup > GameState.unlockedGroup) {
				GameState.unlockedGroup = stageGroup;
				GameState.unlockedLevel = levelIndex;
			}
		}
		
		// Within the highest unlocked group, the furthest level reached becomes the unlocked
		// level.
		if(StagePlay.stageGroup == GameState.unlockedGroup && StagePlay.levelIndex > GameState.unlockedLevel) {
			GameState.unlockedLevel = StagePlay.levelIndex;
		}
		
		ProgressStore.save();		
	}

	/**
	 * Starts the clock for the next time-attack round and updates the best round count.
	 */
	public void nextTimeAttack() {
		//don't count the time spent between rounds
		startMs += (SystemClock.elapsedRealtime() - pauseStartMs);
		// pausedMs is measured from resumeMs, so round time starts again from zero.
		resumeMs = SystemClock.elapsedRealtime();
		pausedMs = 0;

		// The round count also sets the size of the next generated level, through 3 + count/4.
		timeAttackCount++;

		if(timeAttackCount > GameState.bestTimeAttack) {
			GameState.bestTimeAttack = timeAttackCount;
		}

		ProgressStore.save();
	}

	/**
	 * Vibrates on the first call and on every twentieth call after it; the touch handlers call it
	 * on each frame a ONEWAY edge is touched while its from node is not selected.
	 */
	public final void throttle() {
		if(frameCounter % 20 == 0) {
			Display2.vibrate(200);
		}
		frameCounter++;
	}
	
	/**
	 * The id is not read, so both postRequest(0) from the left button and postRequest(1) from the
	 * arcade two-minute warning lead here. An unlocked solution replays at once. Otherwise a
	 * dialog offers a rewarded ad, and only its success callback unlocks, saves, syncs and starts
	 * the replay.
	 */
	@Override
	public void onRequest(int id) {
		if (ProgressStore.isSolutionUnlocked(stageGroup, levelIndex)) {
			
			resetLevel();						
		} else {
			
			// The dialog is built on the engine's activity; its positive button plays the ad, and
			// its negative button only cancels.
			AlertDialog.Builder builder = new AlertDialog.Builder(Display2.getActivity());
			builder.setMessage("看激励视频查看答案！").setCancelable(true)
					.setPositiveButton("立即播放", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							
							//show a rewarded video ad
							Display2.adManager.rewarded().show(new AdListener() {
								 public void success() {
									 //mark that user has seen the last ad
									 GameState.lastAdTime = new Date().getTime();
										
									 ProgressStore.unlockSolution(stageGroup, levelIndex);
									 ProgressStore.save();
									 
									ProgressStore.sync();
									resetLevel();
								 }									 
							 });								 					
						}
			
					}).setNegativeButton("暂时放弃", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			builder.create().show();
		}
	}

	/**
	 * Runs generateLevel on a new thread so that drawing continues during its retry loops; the
	 * move history is reset first.
	 */
	public void startGeneration(final int size) {
		//reset holder
		moveHistory = new ArrayList<TutorialNode>();

		final Thread t = new Thread(() -> generateLevel(size));
		t.start();
	}

	/**
	 * Returns the pairs in the given list that have v at either end, in list order, or an empty
	 * list when none do.
	 */
	public ArrayList<PointPair> edgesOf(Vector2 v, ArrayList<PointPair> edges) {
		ArrayList<PointPair> connecting = new ArrayList<PointPair>();
		for(int i=0; i< edges.size(); i++) {
			final PointPair pp = edges.get(i);
			if(pp.end.equals(v) || pp.start.equals(v)) {
				connecting.add(pp);
			}
		}
		return connecting;
	}

	@Override
	public boolean isTransparent() {
		return false;
	}

	@Override
	public void start() {
		// Rebuilds the whole screen for the current mode. It is called on entry, by the restart
		// buttons and by the arcade difficulty buttons.
		GameState.onNewLevel();


		// Game music replaces menu music only if the menu music is playing.
		if(GameState.menuMusic != null && GameState.menuMusic.isPlaying()) {
			GameState.menuMusic.pause();
			if(GameState.gameMusic !=null && !GameState.gameMusic.isPlaying()) {
				GameState.gameMusic.play();
			}
		}

		Display2.releaseImage(51);
		Display2.releaseImage(52);
		Display2.releaseImage(53);
		Display2.releaseImage(45);
		Display2.releaseImage(44);
		Display2.releaseImage(31);
		Display2.releaseImage(50);
		Display2.releaseImage(38);
		Display2.releaseImage(39);
		Display2.releaseImage(40);
		Display2.releaseImage(41);
		Display2.releaseImage(42);
		Display2.releaseImage(43);

		System.gc();

		generating = false;

		// Clears the replay state left over from any earlier level.
		StagePlay.solved = false;
		edgeIndex = 0;
		edgeProgress = 0.0f;

		warned = false;
		
		leftButton = null;
		animTime = 0.0f;
		introDone = false;

		waitFrames = 0;

		frameCounter = 0;
		
		// Challenge mode gets the undo button plus a left solution button. Other modes get only
		// the undo button, placed nearer the center, and leftButton stays null, so no solution
		// request can be made there.
		if(StagePlay.mode == EnumGameMode.CHALLENGE) {
			rightButton = new MenuButton(Display2.centerX - Dimens.dp(70), Display2.screenHeight - Dimens.dp(100),Dimens.dp(100), Dimens.dp(100), false, null, null, Display2.image(21),Display2.image(22), null);
			rightButton.setAnimated(false);
			leftButton = new MenuButton(Display2.centerX + Dimens.dp(0), Display2.screenHeight - Dimens.dp(100),Dimens.dp(100), Dimens.dp(100), false, null, null, Display2.image(19),Display2.image(20), null);
			leftButton.setAnimated(false);
		} else {
			rightButton = new MenuButton(Display2.centerX - Dimens.dp(30), Display2.screenHeight - Dimens.dp(100),Dimens.dp(100), Dimens.dp(100), false, null, null, Display2.image(21),Display2.image(22), null);
			rightButton.setAnimated(false);
		}

		// Fresh pools on each start mean nothing from the previous level remains.
		StagePlay.nodes = new ObjectPool<TutorialPoint>() {
			@Override
			public TutorialPoint newObject() {
				return new TutorialPoint();
			}
		};
		StagePlay.edges = new ObjectPool<TutorialNode>() {
			@Override
			public TutorialNode newObject() {
				return new TutorialNode();
			}
		};

		StagePlay.particles = new ObjectPool<Particle>() {
			@Override
			public Particle newObject() {
				return new Particle();
			}
		};

		//pre-create the particles
		for (int i = 0; i < 5; i++) {
            particles.obtain();
        }

		//reset holder
		moveHistory = new ArrayList<TutorialNode>();

		StagePlay.started = true;
		StagePlay.finished = false;
		StagePlay.paused = false;
		gameMenu = new GameMenu();
		
		if(StagePlay.mode == EnumGameMode.TIMEATTACK) {
			//time accumulates and eventually time will be out!
			StagePlay.startMs = SystemClock.elapsedRealtime() + durationMs;
			// resumeMs marks the start of the round for pausedMs.
			StagePlay.resumeMs = SystemClock.elapsedRealtime();
			StagePlay.timeAccumulated = 0;
			StagePlay.timeAttackDeadline = 60000;
			StagePlay.bonusMs = 0;
			timeAttackResult = new TimeAttackResult();
			timeAttackMonitor = new TimeAttackMonitor();
		} 
		else if(StagePlay.mode == EnumGameMode.CHALLENGE) {
			StagePlay.startMs = SystemClock.elapsedRealtime();
			
			challengeOverlay = new ChallengeOverlay();
			challengeResult = new ChallengeResultMenu();
		}
		else if(StagePlay.mode == EnumGameMode.ARCADE) {
			//no time limit
			StagePlay.startMs = SystemClock.elapsedRealtime();
			arcadeMenu = new ArcadeMenu();
		}
		
		StagePlay.pauseStartMs = 0;
		StagePlay.remainingMs = 0;
		StagePlay.pausedMs = 0;
		timeAttackCount = 0;

		// Challenge levels load here on this thread, while the other modes start a generation
		// thread.
		if(StagePlay.mode == EnumGameMode.CHALLENGE) {
			loadChallengeLevel();
		} else if(StagePlay.mode == EnumGameMode.ARCADE) {
			// Level sizes are 3 for EASY and 4 for MEDIUM. HARD uses 5 on high-end devices and 4
			// otherwise.
			if(StagePlay.difficulty == EnumDifficulty.EASY) {
				//easy
				startGeneration(3);
			} else if(StagePlay.difficulty == EnumDifficulty.MEDIUM) {
				//medium
				startGeneration(4);
			} else if(StagePlay.difficulty == EnumDifficulty.HARD) {
				//hard
				if(Display2.isHighEnd()) {
					startGeneration(5);
				} else {
					startGeneration(4);
				}
			}
		} else if(StagePlay.mode == EnumGameMode.TIMEATTACK) {
			// timeAttackCount was just reset to 0, so the first round has size 3.
			startGeneration(3 + (timeAttackCount/4));
		}

		StagePlay.selectedNode = null;
	}

	@Override
	public void onBack() {
		// While a mode's result overlay is showing, back leaves for that mode's menu stage with
		// menu music. Otherwise back toggles pause, and the resume path moves startMs forward by
		// the paused span.
		if(StagePlay.mode == EnumGameMode.TIMEATTACK && (timeAttackMonitor.visible || timeAttackResult.visible)) {
			if(GameState.gameMusic != null && GameState.gameMusic.isPlaying()) {
				GameState.gameMusic.pause();
				if(GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
					GameState.menuMusic.play();
				}
			}
			Display2.switchStage(1);
		} else if(StagePlay.mode == EnumGameMode.ARCADE && arcadeMenu.visible) {
			if(GameState.gameMusic != null && GameState.gameMusic.isPlaying()) {
				GameState.gameMusic.pause();
				if(GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
					GameState.menuMusic.play();
				}
			}
			Display2.switchStage(1);
		} else if(StagePlay.mode == EnumGameMode.CHALLENGE && (challengeOverlay.visible || challengeResult.visible)) {
			if(GameState.gameMusic != null && GameState.gameMusic.isPlaying()) {
				GameState.gameMusic.pause();
				if(GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
					GameState.menuMusic.play();
				}
			}
			Display2.switchStage(5);
		} else if(!paused && !finished) {
			//pause
			pauseStartMs = SystemClock.elapsedRealtime();
			gameMenu.show();
			paused = true;
			AdLoader.show(Display2.adManager,false);
		} else if(!finished) {
			//resume
			startMs += (SystemClock.elapsedRealtime() - pauseStartMs);
			gameMenu.hide();
			paused = false;
		}
	}


	@Override
	public void onAction() {
		// The game menu handles its own buttons first. Its resume button also shifts resumeMs, so
		// that pausedMs leaves out the pause.
		gameMenu.onAction();
		if(gameMenu.visible) {
			if(gameMenu.resumeButton.pressed) {
				startMs += (SystemClock.elapsedRealtime() - pauseStartMs);
				resumeMs += (SystemClock.elapsedRealtime() - pauseStartMs);
				gameMenu.hide();
				StagePlay.paused = false;
			} else if (gameMenu.restartButton.pressed) {
				// Restart rebuilds the level from scratch through start().
				start();
			} else if (gameMenu.quitButton.pressed) {
				StageMenu.fromOptions = true;

				if(GameState.gameMusic != null && GameState.gameMusic.isPlaying()) {
					GameState.gameMusic.pause();
					if(GameState.menuMusic != null && !GameState.menuMusic.isPlaying()) {
						GameState.menuMusic.play();
					}
				}

				Display2.switchStage(1);
			}
		}

		
		// Nothing on the board runs while a generation thread is working.
		if(!generating) {
			if(StagePlay.solved && !StagePlay.paused) {
				// At 0.05 per frame, each replayed edge takes about 21 frames before its progress
				// passes 1.
				edgeProgress += 0.05f;

				for (int i=0; i < edges.size(); i++) {

					final TutorialNode lineItem = edges.get(i);
					// The tip of the current replay edge is interpolated between its ends; for
					// example, from x 100 to x 200 at progress 0.5 gives x 150.
					if(i==edgeIndex) {
						float x1 = lineItem.from.posX, x2 = lineItem.to.posX;
						float y1 = lineItem.from.posY, y2 = lineItem.to.posY;
						lineItem.from.selected = true;
						lineItem.solving = true;
						lineItem.progress = edgeProgress;
						lineItem.tip.x = x1 + (x2-x1) * edgeProgress;
						lineItem.tip.y = y1 + (y2-y1) * edgeProgress;
						break;
					}
				}

				// Once progress passes 1, the edge is lit and the replay moves to the next pool
				// index.
				if(edgeProgress > 1.0f && edgeIndex < edges.size()) {
					edges.get(edgeIndex++).lit = true;
					edgeProgress = 0.0f;
				}

				// In time attack, a finished replay shows game over with the run total of 60 s
				// plus the time earned. It is checked before finished is set below, so it fires
				// only once.
				if(mode == EnumGameMode.TIMEATTACK && edgeIndex == edges.size() && !StagePlay.finished) {					
					//a shown solution ends the time attack
					timeAttackMonitor.showGameOver(timeAccumulated + 60000, timeAttackCount);
					
					StagePlay.remainingMs = 0;
					AdLoader.show(Display2.adManager,false);
				}

				// A replayed level finishes with no reward: 0 stars in challenge, and in arcade a
				// fixed 100 is shown without being added to arcadeScore.
				if (edgeIndex == edges.size() && !StagePlay.finished) {
					StagePlay.finished = true;
					if(StagePlay.mode == EnumGameMode.CHALLENGE) {
						challengeOverlay.showStars(0);
						ProgressStore.setStars(stageGroup, levelIndex, 0);
					} else if(StagePlay.mode == EnumGameMode.TIMEATTACK) {
						pauseStartMs = SystemClock.elapsedRealtime();
						timeAccumulated += par*1000;

						timeAttackResult.showResult(timeAttackDeadline-StagePlay.remainingMs, par*1000, StagePlay.remainingMs+par*1000);

						timeAttackDeadline = timeAccumulated + remainingMs;
					} else if(StagePlay.mode == EnumGameMode.ARCADE) {
						arcadeMenu.showScore(StagePlay.remainingMs,100);
					}

					AdLoader.show(Display2.adManager,false);
				}
			}

			GameState.update();
            // While the game-over monitor is showing, only the monitor is updated and the rest of
            // the frame is skipped.
            if(mode == EnumGameMode.TIMEATTACK && timeAttackMonitor.visible) {
            	timeAttackMonitor.onAction();
            	
            	if(timeAttackMonitor.restartButton.pressed) {
            		//restart
            		start();
            	}
            	
            	return;
            }   

			// Exceptions from the pool updates are caught and ignored here.
			try {
				StagePlay.nodes.onAction();
				StagePlay.edges.onAction();

	            particles.onAction();
			}catch(Exception e) {
				
			}
            
            if(mode == EnumGameMode.CHALLENGE) {
            	challengeOverlay.onAction();
            	challengeResult.onAction();
            } else if(mode == EnumGameMode.TIMEATTACK) {
            	timeAttackResult.onAction();
            } else if(mode == EnumGameMode.ARCADE) {
            	arcadeMenu.onAction();
            } 
            
            if(finished) {
            	if(mode == EnumGameMode.CHALLENGE) {

            		// The next button goes to the following level, or to the group result once the
            		// last index is reached.
            		if(challengeOverlay.nextButton.pressed) {
						//reached last level
						if (StagePlay.levelIndex == stageSize) {
							//show the group result
							challengeOverlay.hide();
							ProgressStore.sync();

							challengeResult.show();
							return;
						}
						
						GameState.onNewLevel();
						
						nextLevel();
						
                		challengeOverlay.hide();
						StagePlay.started = true;
						// The pools are emptied before the next level loads into them.
						StagePlay.edges.clear();
						StagePlay.nodes.clear();
						StagePlay.finished = false;
						StagePlay.solved = false;
						edgeProgress = 0.0f;
						edgeIndex = 0;
						StagePlay.selectedNode = null;

						loadChallengeLevel();
                	} else if(challengeOverlay.menuButton.pressed) {
						//back to stage menu
						if(levelIndex + 1 >= 20) {
							//unlock the next group when all levels are beat
							
							if(stageGroup + 1 > GameState.unlockedGroup) {
								GameState.unlockedGroup = stageGroup + 1;
								GameState.unlockedLevel = 0; //first level
							}
						}
										
						// Unlocks the level after this one when this group is the highest
						// unlocked.
						if(StagePlay.stageGroup == GameState.unlockedGroup && StagePlay.levelIndex + 1 > GameState.unlockedLevel) {
							GameState.unlockedLevel = StagePlay.levelIndex + 1;
						}				
							
						ProgressStore.save();
						ProgressStore.sync();
						
            			Display2.switchStage(5);
                	} else if(challengeResult.continueButton.pressed) {
						// Continue from the group result moves on like the next button; after
						// index 19, nextLevel() rolls into the next group at level 0.
						GameState.onNewLevel();
						challengeResult.hide();

						StagePlay.started = true;
						StagePlay.edges.clear();
						StagePlay.nodes.clear();
						StagePlay.finished = false;
						StagePlay.solved = false;
						edgeProgress = 0.0f;
						edgeIndex = 0;
						StagePlay.selectedNode = null;

						nextLevel();
						loadChallengeLevel();
					} else if(challengeResult.rateButton.pressed) {
						// The rate button also advances the level before opening the store.
						nextLevel();
						//take user to android store
						OS.openStore(Display2.getActivity(),Display2.getActivity().getPackageName());
					} else if(challengeResult.shareButton.pressed) {
						// Each share string has its "%1s" token replaced with the app name.
						String title= Display2.getString(R.string.res_share_title).replace("%1s", Display2.getString(R.string.app_name));
						String msg= Display2.getString(R.string.res_share_text).replace("%1s", Display2.getString(R.string.app_name));
						String sub= Display2.getString(R.string.res_share_subject).replace("%1s", Display2.getString(R.string.app_name));

						//share with others
						Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
						shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, sub);

						shareIntent.setType("text/*");
						Display2.getActivity().startActivity(Intent.createChooser(shareIntent, title));
					}
                } else if(mode == EnumGameMode.TIMEATTACK) {

					timeAttackResult.nextButton.onAction();
                	// Next starts a new round: the gap between rounds is taken off the clock, the
                	// pools are cleared, and a level of size 3 + count/4 is generated. For
                	// example, round 8 gives size 5.
                	if(timeAttackResult.nextButton.pressed) {
						GameState.onNewLevel();
                		//proceed to the next time trial
                		nextTimeAttack();
                		
                		timeAttackResult.hide();
                		
						StagePlay.started = true;
						StagePlay.edges.clear();
						StagePlay.nodes.clear();
						StagePlay.finished = false;
						StagePlay.solved = false;
						edgeProgress = 0.0f;
						edgeIndex = 0;
						StagePlay.selectedNode = null;

						startGeneration(3 + (timeAttackCount/4));
                	}
                	
                } else if(mode == EnumGameMode.ARCADE) {
                	// Picking a difficulty saves and then restarts arcade with the new level size.
                	if(arcadeMenu.easyButton.pressed) {
                		StagePlay.difficulty = EnumDifficulty.EASY;
						saveProgress();

						start();
                	} else if (arcadeMenu.mediumButton.pressed) {
                		StagePlay.difficulty = EnumDifficulty.MEDIUM;
						saveProgress();

						start();
                	} else if (arcadeMenu.hardButton.pressed) {
                		StagePlay.difficulty = EnumDifficulty.HARD;
						saveProgress();

						start();
                	}
                } 
            } else {
            	if(!paused) {
                	// Returns to start-node picking once the finger is lifted while the history is
                	// empty.
                	if(!started && moveHistory.size() == 0 && !InputState.touching) {
                		started = true;
                		StagePlay.clearSelection();
                		StagePlay.refreshEdges();
                	} 
            	
                    // The clock runs only after the intro animation has finished.
                    if(introDone) {
                    	if(mode == EnumGameMode.TIMEATTACK) {
                    		// Countdown: startMs was set 60 s ahead and timeAccumulated adds the
                    		// bonus earned. Example: 30 s after start with 5000 earned, 60000 -
                    		// 30000 + 5000 = 35000 ms remain.
                    		remainingMs = startMs - SystemClock.elapsedRealtime() + timeAccumulated;
                    		pausedMs = SystemClock.elapsedRealtime() - resumeMs;
                    		
                    		if(remainingMs <= 0) {
                    			remainingMs = 0;
                    		}
                    		
                    		// At zero the solution replay starts, and its end in onAction shows
                    		// game over.
                    		if(remainingMs <= 0 && !StagePlay.solved) {
                    			
                    			resetLevel();
                    		}
                    	} else {
                    		// Other modes count up, so here remainingMs holds the elapsed time.
                    		remainingMs = SystemClock.elapsedRealtime() - startMs;
                    		
                    		// After two minutes in arcade, the solution request is posted once per
                    		// start.
                    		if(!warned && StagePlay.mode == EnumGameMode.ARCADE && remainingMs > 2*60*1000) {
                    			
                    			postRequest(1);
                    			warned = true;
                    		}
                    	}
                    }
                    
                	if(!finished && !paused) {
                		if(StagePlay.mode != EnumGameMode.TIMEATTACK || !timeAttackMonitor.visible) {
                    		rightButton.onAction();
                    	}

	                    if(leftButton != null) {
	                    	leftButton.onAction();
	                    }
                	}
                	
                	// The left button asks for the solution and exists only in challenge mode.
                	if(!solved && leftButton != null && leftButton.pressed) {
                		
                		postRequest(0);
                	}
                	
                	// Undo unlights and deselects the end node of the last move and keeps its
                	// start selected as the path end; every edge tip then returns to its start.
                	if(!solved && moveHistory.size() > 0 && rightButton.pressed) {

						//undo the last move
						final TutorialNode lineItem = moveHistory.get(moveHistory.size()-1);
						lineItem.from.selected =true;
						lineItem.to.selected = lineItem.to.lit = false;
						lineItem.lit = lineItem.inHistory = false;

						for (int i=0; i < edges.size(); i++) {
							final TutorialNode lineItem2 = edges.get(i);
							lineItem2.tip.x = lineItem2.from.posX;
							lineItem2.tip.y = lineItem2.from.posY;
							lineItem2.progress = 0.0f;
						}
						
						moveHistory.remove(moveHistory.size()-1);
						// With the history empty the path is gone, so touch goes back to choosing
						// a start node.
						if(moveHistory.size() == 0) {
							lineItem.from.lit = lineItem.from.selected = false;
							StagePlay.started = true;
							StagePlay.selectedNode = null;
						}
					} else if(!solved && rightButton.pressed) {
						// With no history, the undo button instead clears node highlights and edge
						// tips and returns to start-node picking.
						for (int i=0; i < edges.size(); i++) {
							final TutorialNode lineItem2 = edges.get(i);
							lineItem2.tip.x = lineItem2.from.posX;
							lineItem2.tip.y = lineItem2.from.posY;
							lineItem2.progress = 0.0f;
							lineItem2.from.lit = lineItem2.from.selected = lineItem2.to.selected = lineItem2.to.selected = false;
						}
						StagePlay.started = true;
						StagePlay.selectedNode = null;
					}
					
                	// Touches in the bottom 100 dp belong to the buttons, not to the board.
                	if (!solved && InputState.touchY < Display2.screenHeight - Dimens.dp(100)) {
	                	// While a start node is being picked, a tap on a node selects it if none
	                	// is selected, and a tap on the selected node deselects it.
	                	if(!rightButton.pressed && started && InputState.touching) {
	                		//select a node
	                		int nearest = 0;
	                		float shortestDist = 1000;

							if(InputState.tapped) {
	                			for (int i=0; i < nodes.size(); i++) {
									final TutorialPoint lineItem = nodes.get(i);
									if(lineItem.isTouched() && StagePlay.selectedNode == null) {
										//no previous selection exists
										StagePlay.clearSelection();
										StagePlay.nodes.get(i).selected = true;
										selectedNode = StagePlay.nodes.get(i);
		                				break;
		                			} else if(lineItem.isTouched() && StagePlay.selectedNode != null) {
										if(StagePlay.selectedNode.equals(StagePlay.nodes.get(i))) {
			                				StagePlay.nodes.get(i).selected = false;
			                				selectedNode = null;
			                				break;
			                			}
		                			} 
	                			}
	                		} 
                			
                			// Then the edge nearest the touch among those touching the selected
                			// node is chosen; nearest stays 0 if no edge qualifies.
                			for (int i=0; i < StagePlay.edges.size(); i++) {
								final TutorialNode lineItem = StagePlay.edges.get(i);
								float thisDistance = lineItem.touchDistance();
		                		if(StagePlay.selectedNode != null && thisDistance < shortestDist && (lineItem.to.equals(StagePlay.selectedNode) || lineItem.from.equals(StagePlay.selectedNode))){
		                			shortestDist = thisDistance;
		                			nearest = i;
		                		}
							}
	                		//toggle nearest edge if there's a previous selection
							try {
	                			// Errors from this step are caught and ignored.
	                			final TutorialNode lineItem = StagePlay.edges.get(nearest);
	                			// A two-way edge is turned with reverse() to run from its selected
	                			// end and is then triggered. A ONEWAY edge works only from its
	                			// from node and vibrates otherwise.
	                			if(lineItem.type != EnumConnexionType.ONEWAY) {
		                			if(lineItem.from.selected || lineItem.to.selected) {
		                				if(lineItem.to.selected)
		                					lineItem.reverse();
		                				StagePlay.refreshEdges();
		                				lineItem.trigger();
		                				
		                			}
		                		} else {
	                				if(lineItem.from.selected) {
	                					StagePlay.refreshEdges();
	                					lineItem.trigger();
	                				} else {
	                					throttle();
	                				}
		                		}
							} catch(Exception e) {
								
							}	                			
	                	} else if(!rightButton.pressed && !started && InputState.touching) {
	                		//pick the nearest edge
		                	int nearest = 0;
	                		// While a path exists, the target is the nearest edge that is either
	                		// not yet in the history or marked selected. The last history edge is
	                		// marked selected so that it stays a candidate.
	                		float shortestDist = 1000;
	                		for (int i=0; i < StagePlay.edges.size(); i++) {
								final TutorialNode lineItem = StagePlay.edges.get(i);

								float thisDistance = lineItem.touchDistance();
		                		if(thisDistance < shortestDist && (!lineItem.inHistory || lineItem.selected)) {
		                			shortestDist = thisDistance;
		                			nearest = i;
		                		}
							}
	                		//move the nearest edge
	                		final TutorialNode lineItem = StagePlay.edges.get(nearest);
							lineItem.selected = false;
	                		try {
	                			// An empty history throws here, and the error is ignored.
	                			StagePlay.moveHistory.get(moveHistory.size()-1).selected = true;
							} catch(Exception e) {
								
							}
	                		
	                		if(lineItem.type != EnumConnexionType.ONEWAY) {
		                		// An unlit edge extends the path from whichever of its ends is
		                		// selected.
		                		if(!lineItem.lit && (lineItem.from.selected || lineItem.to.selected)) {
		                			if(lineItem.to.selected)
		                				lineItem.reverse();
		                			StagePlay.refreshEdges();
		                			lineItem.trigger();
		                		} else if(!OS.busy && lineItem.lit && lineItem.to.selected) {
									if (lineItem.inHistory) {
										//strict undo only for one move every time
										lineItem.inHistory = false;
										// A lit edge whose to node is the selected path end is
										// taken back, removing at most one history entry per
										// touch, and only while OS.busy is false.
										try {
											StagePlay.moveHistory.remove(moveHistory.size()-1);
										} catch(Exception e) {
										}
									}

			                		// After removal the from node becomes the path end again; with
			                		// the history empty, touch goes back to start-node picking.
			                		if(StagePlay.moveHistory.size() > 0) {
				                		lineItem.from.selected = true;
				                		lineItem.to.selected = lineItem.to.lit = false;
			                		} else {
				                		lineItem.from.selected = lineItem.to.selected = lineItem.to.lit = false;
				                		StagePlay.selectedNode = null;
				                		StagePlay.started = true;
			                		}

									StagePlay.refreshEdges();
				                	lineItem.lit = false;
				                	lineItem.trigger();
	                			}
	                		} else {
	                			// A ONEWAY edge extends the path only from its from node. Touching
	                			// an unlit one from anywhere else vibrates, and a lit one is taken
	                			// back by the same steps as above.
	                			if(!lineItem.lit && lineItem.from.selected) {
	                				StagePlay.refreshEdges();
	                				lineItem.trigger();
	                			} else if(!lineItem.lit) {
	                				throttle();
	                			} else if(!OS.busy && lineItem.lit && lineItem.to.selected) {
									if (lineItem.inHistory) {
										//strict undo only for one move every time
										lineItem.inHistory = false;
										try {
											StagePlay.moveHistory.remove(moveHistory.size() - 1);
										} catch (Exception e) {
										}
									}

									if (StagePlay.moveHistory.size() > 0) {
										lineItem.from.selected = true;
										lineItem.to.selected = lineItem.to.lit = false;
									} else {
										lineItem.from.selected = lineItem.to.selected = lineItem.to.lit = false;
										StagePlay.selectedNode = null;
										StagePlay.started = true;
									}

									StagePlay.refreshEdges();
				                	lineItem.lit = false;
				                	lineItem.trigger();
	                			}
	                		}
	                	}
						
                	}
                }

            }
		}
	}

	@Override
	public void onLeave() {
		super.onLeave();
		// Leaving a finished challenge level moves progress on and stores stars with the same
		// limits as checkComplete; a replayed solution keeps its 0 stars.
		if(finished && !solved && mode == EnumGameMode.CHALLENGE) {
			int stars = 3;
			if (StagePlay.remainingMs / 1000 >= StagePlay.par) {
				if (StagePlay.remainingMs / 1000 < StagePlay.par * 2) {
					stars = 2;
				} else if (StagePlay.remainingMs / 1000 < StagePlay.par * 3) {
					stars = 1;
				} else {
					stars = 0;
				}
			}
			ProgressStore.setStars(stageGroup, levelIndex, stars);
			nextLevel();
		}
		// Progress is synced on every leave, whatever the mode.
		ProgressStore.sync();
	}
	
	/**
	 * Draws from back to front: background, particles, the board (intro or pools), the mode
	 * overlay, buttons, level label, clock, and finally the game menu on top.
	 */
	@Override
	public void onRender() {
		Display2.drawImage(Display2.image(0), 0, 0, Display2.screenWidth,Display2.screenHeight);

		particles.onRender();
       
		if(generating) {
			waitFrames++;
			// The wait text cycles its dots every 30 frames: frames 0-9 show one dot, 10-19 show
			// two and 20-29 show three.
			Display2.drawText(Display2.getString(R.string.res_pleasewait) + (waitFrames%30 < 10 ? "." : waitFrames%30 < 20 ? ".." : waitFrames%30 < 30 ? "..." : ""), Dimens.dp(90),Display2.centerY - Dimens.dp(30),GameState.textPaint);
		}
		if(!introDone && !generating) {
    		// During the intro, nodes and edges slide from the screen center to their places as
    		// animTime grows by 0.04 a frame. After about 26 frames, introDone lets the clock
    		// start.
    		animTime+=0.04f;
			for (int i=0; i < nodes.size(); i++) {
				final TutorialPoint lineItem = nodes.get(i);
				
				// Node images are offset by 23 dp so they sit centered on the node position.
				Display2.drawImage(Display2.image(18),(int)Tween.lerp(Display2.centerX, lineItem.posX - Dimens.dp(23), animTime), (int)Tween.lerp(Display2.centerY, lineItem.posY - Dimens.dp(23), animTime), Dimens.dp(45), Dimens.dp(45));						
			}

			
			for (int i=0; i < edges.size(); i++) {

				final TutorialNode lineItem = edges.get(i);
				if(lineItem.type == EnumConnexionType.NORMAL) {
	    			Display2.drawLine(Display2.image(4), (int)Tween.lerp(Display2.centerX, lineItem.from.posX, animTime), (int)Tween.lerp(Display2.centerY, lineItem.from.posY, animTime), (int)Tween.lerp(Display2.centerX, lineItem.to.posX, animTime), (int)Tween.lerp(Display2.centerY, lineItem.to.posY, animTime),null);
				} else if(lineItem.type == EnumConnexionType.OPTIONAL) {
	    			Display2.drawTiledLine(Display2.image(3), (int)Tween.lerp(Display2.centerX, lineItem.from.posX, animTime), (int)Tween.lerp(Display2.centerY, lineItem.from.posY, animTime), (int)Tween.lerp(Display2.centerX, lineItem.to.posX, animTime), (int)Tween.lerp(Display2.centerY, lineItem.to.posY, animTime),null);
				} else if(lineItem.type == EnumConnexionType.ONEWAY) {
					Display2.drawTiledLine(Display2.image(2), (int)Tween.lerp(Display2.centerX, lineItem.from.posX, animTime), (int)Tween.lerp(Display2.centerY, lineItem.from.posY, animTime), (int)Tween.lerp(Display2.centerX, lineItem.to.posX, animTime), (int)Tween.lerp(Display2.centerY, lineItem.to.posY, animTime),null);
				}
			}
			
			if(animTime > 1.0f) {
				introDone = true;
			}
		} else {    
			// Drawing errors from the pools are caught and ignored.
			try {
				edges.onRender();
				nodes.onRender();
			}catch(Exception e) {
				
			}		
		}
		// Result menus are drawn only while the mode's main overlay is hidden.
		if(mode == EnumGameMode.CHALLENGE) {
			challengeOverlay.onRender();
			if(!challengeOverlay.visible) {
				challengeResult.onRender();
			}
		} else if(mode == EnumGameMode.TIMEATTACK) {
            timeAttackMonitor.onRender();
            if(!timeAttackMonitor.visible) {
            	timeAttackResult.onRender();
            }
    	} else if(mode == EnumGameMode.ARCADE) {
        	arcadeMenu.onRender();
        }  
		if(!finished && !paused) {
			if(mode != EnumGameMode.TIMEATTACK || !timeAttackMonitor.visible) {
        		rightButton.onRender();
        	}
			if(leftButton != null) {
				leftButton.onRender();
			}
		}
		
		if(StagePlay.mode == EnumGameMode.CHALLENGE) {

			// The label shows the group and level counted from one; for example, group 0 level 4
			// appears as "1 - 5".
			Display2.drawText((stageGroup+1) + " - " + (levelIndex+1), Dimens.dp(10),Display2.screenHeight - Dimens.dp(40),GameState.textPaint);
		} else if(StagePlay.mode == EnumGameMode.ARCADE) {
			Display2.drawText(Display2.getString(difficulty == EnumDifficulty.EASY ? R.string.res_easy : difficulty == EnumDifficulty.MEDIUM ? R.string.res_medium : R.string.res_hard)
			,Dimens.dp(5), Display2.screenHeight - Dimens.dp(40),GameState.textPaint);
		} else if(StagePlay.mode == EnumGameMode.TIMEATTACK) {
			Display2.drawText(timeAttackCount + "",Dimens.dp(15), Display2.screenHeight - Dimens.dp(40),GameState.textPaint);
		}
            
		// The clock shows minutes and zero-padded seconds, so 65000 ms appears as "1:05".
		Display2.drawText(remainingMs/1000/60 + ":" + (remainingMs/1000%60 < 10 ? "0" : "") + remainingMs/1000%60,Display2.screenWidth - Dimens.dp(10), Display2.screenHeight - Dimens.dp(40),GameState.textPaintRight);
		
		
    	gameMenu.onRender();   	
    	if(!isPressed(challengeOverlay) && !isPressed(timeAttackResult) && !isPressed(arcadeMenu)) {
			isPressed(gameMenu);
    	}
	}
}
