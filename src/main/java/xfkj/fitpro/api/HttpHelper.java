package xfkj.fitpro.api;

import android.util.Log;

import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.db.build.DaoSession;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.model.SportDetailsModel;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.sever.body.FeedbackBody;
import xfkj.fitpro.model.sever.body.SocialLoginBody;
import xfkj.fitpro.model.sever.body.UpdateUserInfoBody;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.model.sever.reponse.AvatarTokenResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.FeedbackResponse;
import xfkj.fitpro.model.sever.reponse.LoginResponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;
import xfkj.fitpro.model.sever.reponse.UpdateUserInfoResponse;
import xfkj.fitpro.model.sever.reponse.WatchThemeDetailsResponse;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.utils.LoginHelper;
import xfkj.fitpro.utils.MySPUtils;
import xfkj.fitpro.utils.SaveKeyValues;

/**
 * The app's calls to its server, at the server_url setting (read at each call). Each call carries
 * the logged-in session's token in the "token" header; each Observer is answered on the main
 * thread. The calls go out one after another, in the order they are made, on RxJava's single
 * thread (an upload reaches the server before a later query). The JSON is Gson's, with dates as
 * yyyyMMddHHmmss as CommonUtils.convertJson writes them.
 */
public class HttpHelper {
    private static final String TAG = "HttpHelper";
    private static final HttpHelper INSTANCE = new HttpHelper();

    interface Api {
        @POST("user/socialLogin")
        Observable<BaseResponse<LoginResponse>> socialLogin(@Body SocialLoginBody body);

        @POST("user/logout")
        Observable<BaseResponse<String>> logout(@Header("token") String token);

        @POST("user/password")
        Observable<BaseResponse<String>> updatePassword(@Body Map<String, Object> passwords);

        @POST("user/forgetPassword")
        Observable<BaseResponse<String>> forgetPassword(@Body Map<String, Object> email);

        @POST("user/resendMail")
        Observable<BaseResponse<String>> resendRegisterMail(@Body Map<String, Object> email);

        @POST("user/info")
        Observable<BaseResponse<UpdateUserInfoResponse>> updateUserInfo(@Body UpdateUserInfoBody body);

        @POST("user/body")
        Observable<BaseResponse<String>> updateBody(@Body Map<String, Object> body);

        @POST("feedback/add")
        Observable<BaseResponse<FeedbackResponse>> uploadFeedback(@Body FeedbackBody body);

        @GET("feedback/list")
        Observable<BaseResponse<List<AdviceResponse>>> getAdviceList();

        @GET("qiniu/token")
        Observable<BaseResponse<AvatarTokenResponse>> getUploadToken();

        @GET("habbit/list")
        Observable<BaseResponse<List<UserHabbitModel>>> queryUserHabbitList();

        @POST("habbit/create")
        Observable<BaseResponse<UserHabbitCustomModel>> createUserHabbit(@Query("habbitId") long habbitId);

        @POST("habbit/delete")
        Observable<BaseResponse<String>> deleteUserHabbit(@Query("habbitId") long habbitId);

        @POST("habbit/sign")
        Observable<BaseResponse<UserHabbitSignModel>> signUserHabbit(@Query("habbitId") long habbitId);

        @GET("habbit/rank")
        Observable<BaseResponse<List<HabbitRankModel>>> getHabbitRank(@Query("habbitId") long habbitId);

        @POST("habbit/resign")
        Observable<BaseResponse<UserHabbitSignModel>> resignUserHabbit(@Query("habbitId") long habbitId);

        @GET("habbit/signs")
        Observable<BaseResponse<List<Date>>> getHabbitSignDays(@Query("habbitId") long habbitId);

        @POST("steps/upload")
        Observable<BaseResponse<String>> uploadRealSteps(@Body Map<String, Object> steps);

        @POST("steps/days")
        Observable<BaseResponse<String>> uploadSportDetails(@Body Map<String, Object> days);

        @GET("steps/rank")
        Observable<BaseResponse<List<QueryStepsRankResponse>>> queryStepsRank();

        @POST("steps/like")
        Observable<BaseResponse<String>> like(@Query("userId") long userId);

        @POST("steps/unlike")
        Observable<BaseResponse<String>> unlike(@Query("userId") long userId);

        @POST("sport/save")
        Observable<BaseResponse<String>> saveSportRecord(@Body RequestBody record);

        @GET("sport/details")
        Observable<BaseResponse<PathRecord>> loadHistorySportDetails(@Query("id") Long recordId);

        @GET("weather/now")
        Observable<BaseResponse<WeatherResponse>> getWeather();

        @GET("weather/forecast")
        Observable<BaseResponse<List<WeatherForecastResponse>>> getWeatherForecast();

        @GET("dial/list")
        Observable<BaseResponse<List<WatchThemeDetailsResponse>>> getWatchThemes(@Query("width") int width, @Query("height") int height);
    }

    private final OkHttpClient mClient = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request request = chain.request();
        SessionBean session = DBHelper.getSession();
        if (session != null && session.getToken() != null) {
            request = request.newBuilder().header("token", session.getToken()).build();
        }
        return chain.proceed(request);
    }).build();
    private String mBaseUrl;
    private Api mApi;

    public static HttpHelper getInstance() {
        return INSTANCE;
    }

    private synchronized Api api() {
        String url = ServerSettings.get(ServerSettings.SERVER_URL);
        if (!url.equals(mBaseUrl)) {
            mApi = new Retrofit.Builder().baseUrl(url).client(mClient)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(Api.class);
            mBaseUrl = url;
        }
        return mApi;
    }

    private static <T> void call(Observable<T> call, Observer<T> observer) {
        call.subscribeOn(Schedulers.single()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /** A call nobody waits for: onData gets the data of a success (on a background thread), failures are logged. */
    private static <T> void send(Observable<BaseResponse<T>> call, Consumer<T> onData) {
        call.subscribeOn(Schedulers.single()).subscribe(response -> {
            if (response.isSuccess()) {
                onData.accept(response.getData());
            } else {
                Log.w(TAG, String.valueOf(response.getError()));
            }
        }, e -> Log.w(TAG, e.toString()));
    }

    /** A JSON object of the names and values given in turn. */
    private static Map<String, Object> body(Object... namesAndValues) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            body.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return body;
    }

    /** Logs in with a social account (LoginHelper stores the session). */
    public void socialLogin(SocialLoginBody body, Observer<BaseResponse<LoginResponse>> observer) {
        call(api().socialLogin(body), observer);
    }

    /** Ends the session at the server and clears it here. */
    public void loginOut() {
        SessionBean session = DBHelper.getSession();
        if (session != null) {
            send(api().logout(session.getToken()), data -> {
            });
        }
        LoginHelper.getInstance().clearLogin();
    }

    public void updateUserPassword(String oldPsd, String newPsd, Observer<BaseResponse<String>> observer) {
        call(api().updatePassword(body("oldPassword", oldPsd, "newPassword", newPsd)), observer);
    }

    /** Has the server mail a new password to the account of this e-mail address. */
    public void forgetPassword(String email, Observer<BaseResponse<String>> observer) {
        call(api().forgetPassword(body("email", email)), observer);
    }

    /** Has the server send the confirmation mail of an e-mail registration again. */
    public void resendRegisterMail(String email, Observer<BaseResponse<String>> observer) {
        call(api().resendRegisterMail(body("email", email)), observer);
    }

    public void updateUserInfo(UpdateUserInfoBody body, Observer<BaseResponse<UpdateUserInfoResponse>> observer) {
        call(api().updateUserInfo(body), observer);
    }

    /** Makes the watch at mac the user's device (devid) at the server too, so a later login keeps it. */
    public void updateDevid(String mac) {
        UpdateUserInfoBody body = new UpdateUserInfoBody();
        body.setDevid(mac);
        send(api().updateUserInfo(body), data -> {
        });
    }

    /** Sends the body data the watch has accepted, as stored in the settings. */
    public void updateInfo() {
        send(api().updateBody(body("gender", MySPUtils.getGender(), "age", MySPUtils.getAge(),
                "height", MySPUtils.getHeight(), "weight", MySPUtils.getWeight(), "step", MySPUtils.getTargetSteps())), data -> {
        });
    }

    public void uploadFeedback(FeedbackBody body, Observer<BaseResponse<FeedbackResponse>> observer) {
        call(api().uploadFeedback(body), observer);
    }

    public void getAdviceList(Observer<BaseResponse<List<AdviceResponse>>> observer) {
        call(api().getAdviceList(), observer);
    }

    public void getQiLiuYunToken(Observer<BaseResponse<AvatarTokenResponse>> observer) {
        call(api().getUploadToken(), observer);
    }

    public void queryUserHabbitList(Observer<BaseResponse<List<UserHabbitModel>>> observer) {
        call(api().queryUserHabbitList(), observer);
    }

    public void createUserHabbit(long habbitId, Observer<BaseResponse<UserHabbitCustomModel>> observer) {
        call(api().createUserHabbit(habbitId), observer);
    }

    public void deleteUserHabbit(long habbitId, Observer<BaseResponse<String>> observer) {
        call(api().deleteUserHabbit(habbitId), observer);
    }

    public void signUserHabbit(long habbitId, Observer<BaseResponse<UserHabbitSignModel>> observer) {
        call(api().signUserHabbit(habbitId), observer);
    }

    public void getHabbitRank(long habbitId, Observer<BaseResponse<List<HabbitRankModel>>> observer) {
        call(api().getHabbitRank(habbitId), observer);
    }

    /** Signs the habit for yesterday, a day missed. */
    public void resignUserHabbit(long habbitId, Observer<BaseResponse<UserHabbitSignModel>> observer) {
        call(api().resignUserHabbit(habbitId), observer);
    }

    /** The days the habit is signed on (the time of each day's first sign). */
    public void getHabbitSignDays(long habbitId, Observer<BaseResponse<List<Date>>> observer) {
        call(api().getHabbitSignDays(habbitId), observer);
    }

    /** Today's steps, calories and distance in metres, for the step ranking. */
    public void uploadRealSteps(int steps, int cal, int distance) {
        send(api().uploadRealSteps(body("steps", steps, "cal", cal, "distance", distance)), data -> {
        });
    }

    /** The days' steps the watch synced: date, steps, distance in metres, calories. */
    public void uploadSportDetails(List<SportDetailsModel> days) {
        send(api().uploadSportDetails(body("days", days)), data -> {
        });
    }

    public void queryStepsRank(Observer<BaseResponse<List<QueryStepsRankResponse>>> observer) {
        call(api().queryStepsRank(), observer);
    }

    public void like(long userId, Observer<BaseResponse<String>> observer) {
        call(api().like(userId), observer);
    }

    public void unlike(long userId, Observer<BaseResponse<String>> observer) {
        call(api().unlike(userId), observer);
    }

    /** json: a PathRecord with its posList, as CommonUtils.convertJson writes it. */
    public void saveSportRecord(String json, Observer<BaseResponse<String>> observer) {
        call(api().saveSportRecord(RequestBody.create(MediaType.parse("application/json"), json)), observer);
    }

    public void loadHistorySportDetails(Long recordId, Observer<BaseResponse<PathRecord>> observer) {
        call(api().loadHistorySportDetails(recordId), observer);
    }

    public void getWeather(Observer<BaseResponse<WeatherResponse>> observer) {
        call(api().getWeather(), observer);
    }

    /** Fetches the coming days' weather and keeps it in place of the stored forecast. */
    public void getWeatherForecast() {
        send(api().getWeatherForecast(), list -> {
            DaoSession session = DBModule.getInstance().getDaoSession();
            session.runInTx(() -> {
                session.getWeatherForecastResponseDao().deleteAll();
                session.getWeatherForecastResponseDao().insertInTx(list);
            });
        });
    }

    /** The watch faces on offer for a screen: fixed faces, and the custom face that takes the user's picture with its font. */
    public void getWatchThemes(int width, int height, Observer<BaseResponse<List<WatchThemeDetailsResponse>>> observer) {
        call(api().getWatchThemes(width, height), observer);
    }

    /** The answer (OTAUpgradeInfo's JSON) goes to callback, on a background thread. */
    public void getOTAUpgradeInfo(Callback callback) {
        HttpUrl url = HttpUrl.get(ServerSettings.get(ServerSettings.SERVER_URL)).newBuilder()
                .addPathSegment("ota")
                .addQueryParameter("version", SaveKeyValues.getStringValues("deviceVersion", ""))
                .build();
        mClient.newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }
}
