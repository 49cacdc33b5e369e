package com.raldador.race.data;

/** How a race ended: the level, the player's rank and time, its score and the level's best before. */
public class GameResult {
    public final int level, rank, score, best;
    public final long time;

    public GameResult(int level, int rank, long time, int score, int best) {
        this.level = level;
        this.rank = rank;
        this.time = time;
        this.score = score;
        this.best = best;
    }
}
