/*
 * Step-ranking row that adds the day's steps and like state to RankUserModel's user; the two
 * setters let the like count and the own-like flag change locally.
 */
package xfkj.fitpro.model.sever.reponse;

import xfkj.fitpro.model.RankUserModel;

/** One row of today's step ranking, with its likes. */
public class QueryStepsRankResponse extends RankUserModel {
    private int step;
    private int like;
    private boolean likeByMe;

    public int getStep() {
        return step;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public boolean isLikeByMe() {
        return likeByMe;
    }

    public void setLikeByMe(boolean likeByMe) {
        this.likeByMe = likeByMe;
    }
}
