/*
 * Searches breadth-first over encoded board positions for a move sequence that solves
 * GameSettings.gameBoard. solve resets the static buffers and runs search. It then follows parent
 * links back from the winning state, collects the move codes into path and returns the count.
 * search uses states as its queue and visited to skip repeated positions; parents and moveCodes
 * are indexed by queue position. cancelled lets another thread end the search early.
 */
package com.teldebex.game;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class Solver {

	public static ArrayList<Short> path = new ArrayList<Short>();
	public static HashMap<Integer, Short> moveCodes = new HashMap<Integer, Short>();
	public static int[] parents; // 临时内存，solve执行完后置空
	public static ArrayList<Long> states = new ArrayList<Long>();
	public static HashSet<Long> visited = new HashSet<Long>();
	public static volatile boolean cancelled = false; // 用来中止搜索

	static Board board; // 载入车辆的信息
	static int resultIndex; // 找到解时对应状态的索引

	/*
	 * 广度优先搜索。每辆车的位置占状态的一位六进制数字，
	 * 第i辆车的位置为 state % 6^(i+1) / 6^i。
	 * 移动代码为 车辆序号*100 + 方向基数 + 步数，
	 * 方向基数：上10，下20，右30，左40。
	 */
   public static void search() {

	   int[][] mat = new int[6][6];

	   int n = board.pieces.size();
	   // Each car's coordinate along its axis (its column if horizontal, its row if vertical) is
	   // one base-6 digit, with car 0 lowest. For example, car 0 horizontal at column 2 and car 1
	   // vertical at row 3 give 2 + 3*6 = 20.
	   Long state = 0L;
	   long e = 0;
	   for (int i = 0; i < n; ++i) {
		   e = i==0 ? 1 : e * 6;
		   CarPiece p = board.pieces.get(i);
		   state += (p.orientation==1
				   ? p.startCol * e
				   : (p.startRow * e));
	   }

	   states.add(state);
	   visited.add(state);
	   parents[0] = -1;

	   int qh = 0;
	   int qt = 1;

	   int free = 0;
	   Long state1;
	   while (qh<qt && !cancelled) {
		   // A car has at most five other positions along its line, so keeping 6*n free slots past
		   // qt keeps every parents[qt] write below inside the array.
		   if (qt + 6 * n > parents.length) {
			   parents = Arrays.copyOf(parents, 2 * parents.length + 6 * n);
		   }
		   state = states.get(qh);
		   qh ++;

		   Short move_code =  moveCodes.get(qh-1);
		   // free is the car whose move produced this state. Every other position it could reach
		   // here was already queued from the parent, so its moves are skipped. The root state has
		   // no code and uses -1.
		   if(move_code != null){
			   free = move_code / 100;
		   }
		   else{
			   free = -1;
		   }

		   // 构建占位矩阵，并判断是否已获胜
		   for (int y = 0; y < 6; ++y) {
			   for (int x = 0; x < 6; ++x) {
				   mat[y][x] = -1;
			   }
		   }

		   for (int j = 0; j < n; ++j) {
			   // Adding 0.1 before truncating keeps a double result such as 35.99999 from becoming
			   // 35.
			   long e_temp = (long) (Math.pow(6, j)+0.1);
			   CarPiece p=board.pieces.get(j);
			   if(p.orientation == 1){
				   int x = (int)(state%(e_temp*6)/ e_temp);
				   // The state is solved when the car flagged target 1 sits on row 2 starting at
				   // column 0.
				   if ((p.target == 1) && (p.startRow == 2) && (0 == x)) {
					   resultIndex = qh - 1;
					   return;
				   }
				   for (int k = x; k <= (p.size+x-1); ++k) {
					   mat[p.startRow][k] = p.pieceId;
				   }
			   } else {
				   int y = (int)(state%(e_temp*6)/ e_temp);
				   for (int k = y; k <= (p.size+y-1); ++k) {
					   mat[k][p.startCol] = p.pieceId;
				   }
			   }
		   }

		   // Generate moves
		   for (int i1 = 0; i1 < n; ++i1) {
			   if (i1 != free) {
				   CarPiece p=board.pieces.get(i1);
				   long e_temp = (long) (Math.pow(6, i1)+0.1);

				   int x1=-1;
				   int x2=-1;
				   int y1=-1;
				   int y2=-1;
				   if (p.orientation == 1) {

					   x1 = (int) (state % (e_temp * 6) / e_temp);
					   x2 = (p.size + x1 - 1);

				   } else {
					   y1 = (int) (state % (e_temp * 6) / e_temp);
					   y2 = (p.size + y1 - 1);
				   }

				   if (p.orientation == 1) {

					   // Left move
					   int new_x = x1 - 1;
					   int _x=x1;
					   for (; new_x >= 0; --new_x) {
						   if(mat[p.startRow][new_x] != -1) break;
						   _x = new_x;
					   }

					   // 往左移，每个可达的位置都是一个新状态
					   for (int i_x = 1; i_x <= x1-_x; ++i_x) {
						  state1 = state - i_x * e_temp;
						   //State：是不是已经移动的位置  记录用
						   if (!visited.contains(state1)) {
							   states.add(state1);
							   moveCodes.put(qt, (short) (40+i_x + i1 * 100));
							   parents[qt] = qh - 1;
							   qt += 1;
							   visited.add(state1);
						   }
					   }
					   // WIN condition
					   if ( (p.target==1 && _x == 0)) { // 这辆车是不是走到了特定位置
						   resultIndex = qt - 1; // resultIndex 是标志，找到了解，结束搜索
						   return;
					   }


					   // State：Right move
					   new_x = x2 + 1;
					   int x_=x2;
					   for (; new_x<6; ++new_x) {
						   if(mat[p.startRow][new_x] != -1) break;
						   x_ = new_x;
					   }


					   for (int i_x=1;i_x<=x_-x2;++i_x) {
						   state1 = state + i_x * e_temp;
						   if (!visited.contains(state1)) {
							   states.add(state1);
							   moveCodes.put(qt, (short) (30+i_x + i1 * 100));
							   parents[qt] = qh - 1;
							   qt += 1;
							   visited.add(state1);
						   }
					   }

				   } else { // orientation 0

					   // State Up move  这辆车可以往上走几步
					   int new_y = y1 - 1;
					   int _y_ = y1;
					   for (; (new_y >= 0); --new_y) {
						   if(mat[new_y][p.startCol] != -1) break;
						   _y_= new_y ;
					   }

					   for (int i_y=1; i_y <= y1-_y_; ++i_y) {
						 state1 = state - i_y * e_temp;
						   if (!visited.contains(state1)) {
							   states.add(state1);
							   moveCodes.put(qt, (short) (10+i_y + i1 * 100));
							   parents[qt] = qh - 1;
							   qt += 1;
							   visited.add(state1);
						   }
					   }

					   // Down move
					   new_y = y2 + 1;
					   int y_=y2;
					   for (; new_y<6; ++new_y) {
						   if(mat[new_y][p.startCol] != -1) break;
						   y_=new_y;
					   }


					   for (int i_y=1; i_y<=y_-y2; ++i_y)  {
						   state1 = state + i_y* e_temp;
						   // State: 可以往下几步，这些步数对应的状态
						   if (!visited.contains(state1)) {
							   states.add(state1);
							   moveCodes.put(qt, (short) (20+i_y + i1 * 100));
							   parents[qt] = qh - 1;
							   qt += 1;
							   visited.add(state1);
						   }
					   }// for
				   }
           	}
   		}
	}


  }

   public synchronized static int solve(){

	   	// There is one parent slot per queued state; the array grows during the search as needed.
	   	parents = new int[35000];
	   	states.clear();
	   	visited.clear();
		moveCodes.clear();
		path.clear();
		board = GameSettings.gameBoard;
		resultIndex = 0;
	    search();
		// nsteps counts the parent links followed. A resultIndex of 0 (nothing found, cancelled,
		// or already solved at the start) gives 0 steps and an empty path.
		int nsteps = 0x000000;

		for (
				 int q = resultIndex;
				 q != 0;
				 ++nsteps,
				 q = parents[q])
		{
			// Codes are gathered from the last move back to the first, so path holds them in
			// reverse play order. For example, 342 decodes as car 3 (342/100), left (the 40s) and
			// 2 cells.
			path.add(moveCodes.get(q));
		}

		// Dropping parents and clearing the collections frees the search memory; path is the only
		// result kept.
		parents = null;
		states.clear();
		visited.clear();
		moveCodes.clear();
		System.gc();
		return nsteps;
	}
}
