/*
 * Stores a 3x3 board in one int, two bits per cell, so a position fits in a message argument or a
 * serialized field. setCell and clearCell edit a cell in place. result checks fixed winning masks
 * and then looks for a free cell. emptyCells and cellSymbol read the same layout.
 */
package it.lrx.tris.engine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Each cell uses two bits of the state: 1 for X, 2 for O, 0 when empty.
public class Board implements Serializable {
    /**
     * Cell i occupies bits 2i and 2i+1, so nine cells use the low 18 bits.
     */
    public static int CELL_COUNT = 9;
    public int bits;
  
    public Board() {
        bits = 0;
    }

    public static char symbolFor(boolean xTurn) {
        return xTurn ? 'X':'O';
    }

    // Returns the winner's symbol, ' ' while cells are still free, '-' on a draw.
    public char result() {
        // X lines of consecutive cells: 0x15 sets bits 0, 2 and 4, the X bit of cells 0, 1 and 2;
        // the O masks are the same shifted left by one.
        if (((bits & 0x15)    ==    0x15) ||
            ((bits & 0x540)   ==   0x540) ||
            ((bits & 0x15000) == 0x15000)) {
            return 'X';
        }
        if (((bits & 0x2A)    ==    0x2A) ||
            ((bits & 0xA80)   ==   0xA80) ||
            ((bits & 0x2A000) == 0x2A000)) {
            return 'O';
        }
        // X lines of cells three apart, e.g. 0x01041 holds cells 0, 3 and 6.
        if (((bits & 0x10410) == 0x10410) ||
            ((bits & 0x04104) == 0x04104) ||
            ((bits & 0x01041) == 0x01041)) {
            return 'X';
        }
        if (((bits & 0x20820) == 0x20820) ||
            ((bits & 0x08208) == 0x08208) ||
            ((bits & 0x02082) == 0x02082)) {
            return 'O';
        }
        // X lines through cell 4: cells 0, 4, 8 and 2, 4, 6.
        if (((bits & 0x10101) == 0x10101) ||
            ((bits & 0x01110) == 0x01110)) {
            return 'X';
        }
        if (((bits & 0x20202) == 0x20202) ||
            ((bits & 0x02220) == 0x02220)) {
            return 'O';
        }
        // Wins are checked first, so a full board with a line is a win; otherwise the first empty
        // cell found means play goes on.
        int mybits = bits;
        for(int i = 0; i < CELL_COUNT; i++) {
            if ((mybits & 3) == 0) {
                return ' ';
            }
            mybits = mybits >> 2;
        }
        return '-';
    }

    public void clearCell(int position) {
        // E.g. position 4 gives mask 0x300, clearing bits 8 and 9; the complement is limited to
        // the low 20 bits.
        int mask = 3 << (position<<1);
        int mask2 = (~mask) & 0xFFFFF;
        bits = bits & mask2;
    }

    public void setCell(int position, boolean turn) {
        int poshift = position<<1;
        // The old two bits are cleared first, so a cell can be overwritten without mixing the X
        // and O codes.
        int mask = (turn ? 1:2)<<poshift;
        int mask2 = (~(3<<poshift)) & 0xFFFFF;
        bits = bits & mask2;
        bits = bits | mask;
    }

    public static char cellSymbol(int bits, int position) {
        int mask = 3<<(position<<1);
        // Value 3 never comes from setCell and reads as empty.
        switch ((bits & mask)>>(position<<1)) {
            case 1:
                return 'X';
            case 2:
                return 'O';
            default:
                return ' ';
        }
    }

    public char symbolAt(int i) {
        return cellSymbol(bits, i);
    }

    /**
     * Free indices come out in ascending order.
     */
    public List<Integer> emptyCells() {
        List<Integer> result = new ArrayList<>(CELL_COUNT);
        int myBits = bits;
        for(int i = 0; i < CELL_COUNT; i++) {
            if ((myBits & 3) == 0) {
                result.add(i);
            }
            myBits = myBits >> 2;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                result.append("-+-+-\n");
            }
            for (int j = 0; j < 3; j++) {
                if (j > 0) {
                    result.append("|");
                }
                // Line i of the text lists cells i, i + 3 and i + 6.
                result.append(cellSymbol(bits, i + j * 3));
            }
            if (i < 2) {
                result.append("\n");
            }
        }
        return result.toString();
    }
}
