/*
 * Holds the cars read for one level, in list order.
 */
package com.teldebex.game;

import java.util.ArrayList;

/**
 * 保存关卡说明文件的信息
 */
public class PieceList {
	public ArrayList<CarPiece> pieces = new ArrayList<CarPiece>();

	/** 移除所有的车辆 */
	public void clear() {
		pieces.clear();
	}
}
