package xfkj.fitpro.model;

/** The user a ranking row is about. */
public class RankUserModel {
    private long userId;
    private String nickname;
    private String avator;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }
}
