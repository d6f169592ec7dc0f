/*
 * Turns a list of raw scores into QScore objects. Each one counts its score while marked right and
 * counts 0 once marked wrong.
 */
package com.zalvotro.photon.model.exam;

import java.util.ArrayList;
import java.util.List;

public class QScore {
    public int score;
    public boolean isRight = true;

    public static List<QScore> generalList(List<Integer> scores) {
        List<QScore> qScoreList = new ArrayList<>();
        // A null or empty input gives a new empty list, not null.
        if (scores == null || scores.size() == 0) {
            return qScoreList;
        }
        for (int score : scores) {
            qScoreList.add(new QScore(score));
        }
        return qScoreList;
    }

    public QScore(int score) {
        this.score = score;
    }

    /**
     * isRight starts true, so a fresh QScore reports its full score.
     */
    public int getScore() {
        return isRight ? score : 0;
    }

}
