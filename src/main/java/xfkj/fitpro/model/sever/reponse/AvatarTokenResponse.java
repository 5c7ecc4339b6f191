package xfkj.fitpro.model.sever.reponse;

/** An upload token for the file store, and the domain its files are served under. */
public class AvatarTokenResponse {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
