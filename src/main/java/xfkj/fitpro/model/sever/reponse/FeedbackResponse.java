package xfkj.fitpro.model.sever.reponse;

/** The id the server gave a feedback entry. */
public class FeedbackResponse {
    private long id;

    public long getId() {
        return id;
    }
}
