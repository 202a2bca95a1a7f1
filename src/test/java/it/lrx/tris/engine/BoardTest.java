/*
 * Checks Board's result symbols and cell editing using boards written as strings. In these strings
 * the index is the cell, '.' means empty, 'X' means X, and any other character is set as O.
 */
package it.lrx.tris.engine;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Arrays;

public class BoardTest {

    static Board board(String cells) {
        Board board = new Board();
        for (int i = 0; i < cells.length(); i++) {
            if (cells.charAt(i) != '.') {
                board.setCell(i, cells.charAt(i) == 'X');
            }
        }
        return board;
    }

    @Test
    public void resultFindsEveryLineForEachSide() {
        // These are all eight lines: three rows, three columns and two diagonals. Each one is
        // tried alone for both sides.
        int[][] lines = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 3, 6}, {1, 4, 7}, {2, 5, 8}, {0, 4, 8}, {2, 4, 6}};
        for (int[] line : lines) {
            for (char side : new char[] {'X', 'O'}) {
                char[] cells = ".........".toCharArray();
                for (int cell : line) {
                    cells[cell] = side;
                }
                assertEquals(Arrays.toString(line), side, board(new String(cells)).result());
            }
        }
        // A full board with no line gives '-'. A board with a free cell and no line gives ' ', and
        // so does an empty board.
        assertEquals('-', board("XOXXOOOXX").result());
        assertEquals(' ', board("XOXXOOOX.").result());
        assertEquals(' ', board("").result());
    }

    @Test
    public void cellsAreSetOverwrittenClearedAndListed() {
        Board board = board("X...O...X");
        // setCell overwrites an occupied cell: the X at 0 becomes O.
        board.setCell(0, false);
        assertEquals('O', board.symbolAt(0));
        board.clearCell(4);
        assertEquals(' ', board.symbolAt(4));
        assertEquals('X', board.symbolAt(8));
        // emptyCells lists the free indexes in ascending order, and cleared cells count as free.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), board.emptyCells());
        assertEquals(Arrays.asList(), board("XOXXOOOXX").emptyCells());
    }
}
