/*
 * Sorts SkillPlayer's score-move pairs by descending Double score, so the best-scored move comes
 * first.
 */
package it.lrx.tris.engine;

import android.util.Pair;

import java.util.Comparator;

class PairComparator implements Comparator {
    final SkillPlayer owner;

    PairComparator(SkillPlayer owner) {
        this.owner = owner;
    }

    public int compareScores(Pair lhs, Pair rhs) {
        // Negation reverses Double's natural order.
        return -((Double) lhs.first).compareTo((Double) rhs.first);
    }

    @Override
    public int compare(Object lhsObj, Object rhsObj) {
        return compareScores((Pair) lhsObj, (Pair) rhsObj);
    }
}
