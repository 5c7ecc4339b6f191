package xfkj.fitpro.model;

import java.util.Date;

/** A habit's sign-in state after a sign: the last sign, days in a row and days in all. */
public class UserHabbitSignModel {
    private Date lastSign;
    private int continueDays;
    private int totalDays;

    public Date getLastSign() {
        return lastSign;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getTotalDays() {
        return totalDays;
    }
}
