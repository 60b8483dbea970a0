/*
 * Keeps a 6x6 occupancy grid in step with a list of cars. Each cell holds the index of the car
 * covering it, or -1 when the cell is empty. loadLevel clears the board, copies a level's cars and
 * rebuilds the grid from them. canMove tests a one-cell step, and move or moveBy shifts a car by
 * clearing its old cells and then writing its new ones. undo restores a car from the last entry on
 * undoStack; this class only reads and removes those entries.
 */
package com.teldebex.game;

import java.util.ArrayList;

public class Board {
	/** 车辆示意图信息 */
	public byte grid[][] = new byte[6][6];

	/** 关卡布放车辆信息 */
	private PieceList levelData;
	/** 存放移动车辆的信息的容器 */ 
	public ArrayList<CarPiece> undoStack = new ArrayList<CarPiece>();

	/** 加载车辆的信息 */
	public ArrayList<CarPiece> pieces = new ArrayList<CarPiece>();

	/** 目标车辆在 {@link #pieces} 中的序号 */
	private int targetIndex;

	/** 返回刚才移动的车辆到初始位置 */
	public boolean undo() {
		// An empty stack returns false and leaves the board unchanged.
		int n = undoStack.size();
		if (n <= 0) {
			return false;
		} else {
			// The snapshot's pieceId is used as a list index, so a car's pieceId, its position in
			// pieces and the value it writes in the grid must all agree.
			CarPiece p2 = undoStack.get(n - 1);
			// 这里P2是 最近一次移动前保存的车辆信息
			CarPiece p1 = pieces.get(p2.pieceId);
			// P1 是车辆当前的信息
			byte pid2 = p2.pieceId;

			// 修改车辆所占的矩阵
			if (p1.orientation == 1)// 1为横向
			{
				byte x = 0;
				// A horizontal car keeps its row, so p1.startRow serves for both clearing and
				// refilling.
				for (x = p1.startCol; x <= p1.endCol; ++x) {
					this.grid[p1.startRow][x] = -1;
				}
				for (x = p2.startCol; x <= p2.endCol; ++x) {
					this.grid[p1.startRow][x] = pid2;
				}
			} else { // 0为竖向
				byte y = 0;
				for (y = p1.startRow; y <= p1.endRow; ++y) {
					this.grid[y][p1.startCol] = -1;
				}
				for (y = p2.startRow; y <= p2.endRow; ++y) {
					this.grid[y][p2.startCol] = pid2;
				}
			}

			// 用p2的信息恢复p1的信息
			p1.copyPosition(p2);

			undoStack.remove(n - 1);
			GameSettings.tutorialMode++;
			return true;
		}
	}

	/** 判断车辆是否可以移动到指定方向（1上，2下，3右，4左） */
    public boolean canMove(CarPiece p, int dir) {
		// Each check reads only the one cell just past the car's leading end. A direction that
		// doesn't suit the orientation falls through to false. For example, a vertical car on rows
		// 0-1 asked to go up gives x = -1 and returns false before the grid is read.
		if (p.orientation == 0 && dir == 1) {
			int x = p.startRow - 1;
			return x >= 0 && grid[p.startRow - 1][p.startCol] == -1;
		} 
		if (p.orientation == 0 && dir == 2) {
			int y = p.endRow + 1;
			return y < 6 && grid[p.endRow + 1][p.startCol] == -1;
		} 
		if (p.orientation == 1 && dir == 3) {
			int xx = p.endCol + 1;
			return xx < 6 && grid[p.startRow][p.endCol + 1] == -1;
		}
		if (p.orientation == 1 && dir == 4) {
			int x = p.startCol - 1;
			return x >= 0 && grid[p.startRow][p.startCol - 1] == -1;
		}

		return false;
	}

	/** 移动车辆，其中包括修改车辆已经占有的位置 */
	public void move(CarPiece p, int dir) {

		// The car's index comes from the grid, so the grid must already mark the car's start cell.
		byte pid = grid[p.startRow][p.startCol];
		
		// Old cells are cleared before the shifted span is written. The two spans share all but
		// one cell, so clearing after writing would wipe out the shared cells. Nothing here checks
		// bounds or occupancy, so canMove must already have passed for the same car and direction.
		if (p.orientation == 1) {
			if (dir == 4) {
				for (byte x1 = p.startCol; x1 <= p.endCol; ++x1)
					grid[p.startRow][x1] = -1;

				--p.startCol;
				--p.endCol;

				for (byte y = p.startCol; y <= p.endCol; ++y)
					grid[p.startRow][y] = pid;

			} else if (dir == 3) {
				byte xx, yy;
				for (xx = p.startCol; xx <= p.endCol; ++xx)
					grid[p.startRow][xx] = -1;

				++p.startCol;
				++p.endCol;

				for (yy = p.startCol; yy <= p.endCol; ++yy)
					this.grid[p.startRow][yy] = pid;

			}
		} else if (p.orientation == 0) {
			if (dir == 1) {
				byte xx, yy;
				for (xx = p.startRow; xx <= p.endRow; ++xx)
					this.grid[xx][p.startCol] = -1;
				--p.startRow;
				--p.endRow;
				for (yy = p.startRow; yy <= p.endRow; ++yy)
					this.grid[yy][p.startCol] = pid;

			} else if (dir == 2) {
				byte xx, yy;
				for (xx = p.startRow; xx <= p.endRow; ++xx)
					this.grid[xx][p.startCol] = -1;
				++p.startRow;
				++p.endRow;
				for (yy = p.startRow; yy <= p.endRow; ++yy)
					this.grid[yy][p.startCol] = pid;
			}
		}
	}

	/** 将选择的车辆移动n格 */
	public void moveBy(CarPiece p, int dir, int n) {
		// Any dir other than 4 moves a horizontal car right, and any dir other than 1 moves a
		// vertical car down. All n cells must be free and in range. For example, a horizontal car
		// on cols 1-2 with dir 3 and n 2 ends on cols 3-4.
		byte pid = grid[p.startRow][p.startCol];
		byte xx,yy;
		if (p.orientation == 1) {

			for (xx = p.startCol; xx <= p.endCol; ++xx)
				grid[p.startRow][xx] = -1;

			if (dir == 4) {
				p.startCol -= n;
				p.endCol -= n;
			} else {
				p.startCol += n;
				p.endCol += n;
			}

			for (yy = p.startCol; yy <= p.endCol; ++yy)
				grid[p.startRow][yy] = pid;
		} else {

			for (xx = p.startRow; xx <= p.endRow; ++xx)
				grid[xx][p.startCol] = -1;

			if (dir == 1) {
				p.startRow -= n;
				p.endRow -= n;
			} else {
				p.startRow += n;
				p.endRow += n;
			}

			for (yy = p.startRow; yy <= p.endRow; ++yy)
				grid[yy][p.startCol] = pid;
		}
	}
	
	/** 清除所有车辆 */
    public void clearBoard() {
		for (byte y = 0; y < 6; ++y) {
			for (byte x = 0; x < 6; ++x) {
				grid[y][x] = -1;
			}
		}
		pieces.clear();
	}

	/**
	 * 重建占位矩阵：空位为-1，车辆占用的位置记录该车辆的序号
	 */
	public void rebuildGrid() {
		for (byte y = 0; y < 6; ++y)
			for (byte x = 0; x < 6; ++x)
				grid[y][x] = -1;

		for (byte i = 0; i < pieces.size(); ++i) {
			CarPiece p = pieces.get(i);
			// If several cars have target 1, the last one becomes the target.
			if (p.target == 1)
				targetIndex = i;

			if (p.orientation == 0) {    // 0为从上到下的车
				for (byte y = p.startRow; y <= p.endRow; ++y)
					this.grid[y][p.startCol] = i;   //记录车对应的ID

			} else {
				for (byte x = p.startCol; x <= p.endCol; ++x)
					this.grid[p.startRow][x] = i;
			}
		}
	}

	/** 载入本关的信息 */
	public void loadLevel(int n)  {
		clearBoard();
		levelData = LevelHelper.loadPieces(n-1);
		int l1 = levelData.pieces.size();

		for (int i = 0; i < l1; ++i) {
			pieces.add(levelData.pieces.get(i));
		}
		// The pieces are added by reference, so moving them also changes the objects held in
		// levelData.
		this.rebuildGrid();
	}

	public static boolean inBounds(int x, int y) {
		return x >= 0 && x < 6 && y >= 0 && y < 6;
	}
}
