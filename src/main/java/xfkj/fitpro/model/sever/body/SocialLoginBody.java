package xfkj.fitpro.model.sever.body;

/**
 * A login with a social account: uid is the account, socialSource the service ("3" WeChat),
 * and the nickname, sex and avatar start a new account's profile.
 */
public class SocialLoginBody {
    private String uid;
    private String socialSource;
    private String nickname;
    private int sex;
    private int type;
    private String avatar;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSocialSource(String socialSource) {
        this.socialSource = socialSource;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
