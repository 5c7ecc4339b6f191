package xfkj.fitpro.model.sever.reponse;

/** The profile as the server keeps it after an update. */
public class UpdateUserInfoResponse {
    private String nickname;
    private String avatar;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
