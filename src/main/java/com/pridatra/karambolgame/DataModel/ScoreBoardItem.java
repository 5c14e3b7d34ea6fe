/*
 * Holds one scoreboard label string, set once in the constructor and read back through its getter.
 */
package com.pridatra.karambolgame.DataModel;

public class ScoreBoardItem {
    String score_board_type;

    public ScoreBoardItem(String score_board_type) {
        this.score_board_type = score_board_type;
    }

    public String getScore_board_type() {
        return score_board_type;
    }
}
