package xfkj.fitpro.model.sever.reponse;

import java.util.List;

import xfkj.fitpro.model.UserHabbitCustomModel;

/** A login: the session token, the user's profile and the habits the user can add. */
public class LoginResponse {
    private String token;
    private QueryDataReponse userInfo;
    private List<UserHabbitCustomModel> habbits;

    public String getToken() {
        return token;
    }

    public QueryDataReponse getUserInfo() {
        return userInfo;
    }

    public List<UserHabbitCustomModel> getHabbits() {
        return habbits;
    }
}
