package com.teldebex.game;

/**
 * 解析文本格式的车辆信息
 */
public class PieceParser {
	/**
	 * 
	 * @param text 车辆的数字表示形式
	 * @param id 车辆的id号
	 * @throws Exception 文本格式或车辆位置不合法时
	 */
	public static CarPiece parsePiece(String text, byte id) throws Exception {

		// Text is five comma-separated numbers: startCol, startRow, orientation, target, size, in that order.
		// A non-number makes Byte.parseByte throw.
		CarPiece piece = new CarPiece();
        String[] data = text.split(",");
        if (data.length != 5) throw new Exception("text length is not 5,now is :"+data.length);
        piece.pieceId = id;
        piece.startCol = Byte.parseByte(data[0]);
        piece.startRow = Byte.parseByte(data[1]);
        piece.orientation = Byte.parseByte(data[2]);
        piece.target = Byte.parseByte(data[3]);
        piece.size = Byte.parseByte(data[4]);
        // target must be 0 or 1; rebuildGrid treats 1 as the target car.
        if (piece.target != 1 && piece.target != 0)
            throw new Exception("player flag does not handle:"+piece.target);
        // endCol and endRow hold the end cell. For example, "2,2,1,1,2" starts at (2,2) and ends at
        // endCol 3, endRow 2.
        if (piece.orientation == 1)
        {	// horizontal
            piece.endCol = (byte)(piece.startCol + piece.size - 1);
            piece.endRow = piece.startRow;
        }
        else if (piece.orientation == 0)
        {	// vertical
            piece.endCol = piece.startCol;
            piece.endRow = (byte)(piece.startRow + piece.size - 1);
        }
        else
        {
            throw new Exception("Direction number is wrong :"+piece.orientation);
        }

        // Both the start cell and the end cell must lie on the 6x6 board.
        if (!Board.inBounds(piece.startCol, piece.startRow))
            throw new Exception("item x1 position not validate, (x,y): " + piece.startCol + " " + piece.startRow);
        if (!Board.inBounds(piece.endCol, piece.endRow))
            throw new Exception("item x2 position not validate, (x1,y1) , direction , len , (x2,y2): " +text +
            		"         "+piece.startCol+" "+piece.startRow+" "+piece.orientation+" "+piece.size+"  "+piece.endCol+" "+piece.endRow);

        return piece;
	}
}
