package xfkj.fitpro.model.sever.body;

/** The profile fields the user edits, nickname and avatar URL, and the user's watch (devid). */
public class UpdateUserInfoBody {
    private String nickName;
    private String avatar;
    private String devid;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
