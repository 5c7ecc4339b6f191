package xfkj.fitpro.model;

/** One row of a habit's ranking: a user who keeps it and on how many days. */
public class HabbitRankModel extends RankUserModel {
    private int totalDays;

    public int getTotalDays() {
        return totalDays;
    }
}
