/*
 * Robolectric tests of HttpHelper calls against the server run by AppServerRule, each going
 * through the real request and callback path. Answer.of hands a callback to one HttpHelper call
 * and returns its BaseResponse, so results are checked in line. Calls that take no callback are
 * checked by polling with waitFor. The tests cover login and logout, feedback and its staff reply,
 * habits, the step rank with likes, a sport record saved and loaded back, data served from files,
 * and Qiniu uploads with a good and an altered token. Each login switches the session, so later
 * calls act as that user.
 */
package xfkj.fitpro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static xfkj.fitpro.AppServerRule.waitFor;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.GsonBuilder;
import com.qiniu.android.http.ResponseInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import xfkj.fitpro.AppServerRule;
import xfkj.fitpro.AppServerRule.Answer;
import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.db.DBModule;
import xfkj.fitpro.model.HabbitRankModel;
import xfkj.fitpro.model.OTAUpgradeInfo;
import xfkj.fitpro.model.UserHabbitCustomModel;
import xfkj.fitpro.model.UserHabbitModel;
import xfkj.fitpro.model.UserHabbitSignModel;
import xfkj.fitpro.model.motion.PathRecord;
import xfkj.fitpro.model.motion.TrackModel;
import xfkj.fitpro.model.sever.body.FeedbackBody;
import xfkj.fitpro.model.sever.body.UpdateUserInfoBody;
import xfkj.fitpro.model.sever.reponse.AdviceResponse;
import xfkj.fitpro.model.sever.reponse.AvatarTokenResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryStepsRankResponse;
import xfkj.fitpro.model.sever.reponse.UpdateUserInfoResponse;
import xfkj.fitpro.model.sever.reponse.WeatherForecastResponse;
import xfkj.fitpro.model.sever.reponse.WeatherResponse;
import xfkj.fitpro.model.sever.reponse.FeedbackResponse;
import xfkj.fitpro.utils.Constant;
import xfkj.fitpro.utils.QiLiuYunUtils;
import xfkj.fitpro.utils.SaveKeyValues;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public AppServerRule server = new AppServerRule();

    private static HttpHelper http() {
        return HttpHelper.getInstance();
    }

    @Test
    public void loginStoresTheSessionProfileAndHabitCatalogueAndLogoutEndsIt() {
        // Login returns the profile and stores the session locally; the habit catalogue arrives
        // with it, including two custom habits of type 4.
        assertEquals("Ann", server.login("wx-ann", "Ann").getNickname());
        assertTrue(DBHelper.isLogin());
        assertEquals(2, DBHelper.getUserCustomHabbitsByType(4).size());

        UpdateUserInfoBody info = new UpdateUserInfoBody();
        info.setNickName("Annie");
        assertTrue(new Answer<UpdateUserInfoResponse>().of(o -> http().updateUserInfo(info, o)).isSuccess());
        // A fresh login returns the server's copy, so the new nickname was stored on the account.
        assertEquals("Annie", server.login("wx-ann", "Ann").getNickname()); // the account keeps it
        assertTrue(new Answer<String>().of(o -> http().updateUserPassword("123456", "secret1", o)).isSuccess());

        // Logout clears the local session; the next call then gets a 401 error instead of data.
        http().loginOut();
        assertFalse(DBHelper.isLogin());
        BaseResponse<List<UserHabbitModel>> refused = new Answer<List<UserHabbitModel>>().of(o -> http().queryUserHabbitList(o));
        assertFalse(refused.isSuccess());
        assertEquals(401, refused.getError().getCode());
    }

    @Test
    public void feedbackIsListedForItsUserWithTheStaffsReply() throws IOException {
        server.login("wx-ann", "Ann");
        FeedbackBody body = new FeedbackBody();
        body.setContent("The strap breaks");
        // Only an image URL string is sent with the feedback.
        body.setImage1("http://files.example/uploads/a");
        assertTrue(new Answer<FeedbackResponse>().of(o -> http().uploadFeedback(body, o)).isSuccess());
        // A new entry starts with status 1 and no replies.
        AdviceResponse entry = new Answer<List<AdviceResponse>>().of(o -> http().getAdviceList(o)).getData().get(0);
        assertEquals(1, entry.getStatus());
        assertTrue(entry.getReplyList().isEmpty());

        // The admin call adds a staff reply to the entry by its id, with content and one image
        // URL.
        server.admin("/admin/feedback/reply", "{\"id\":" + entry.getId() + ",\"content\":\"A new one is on its way\",\"images\":[\"http://x/1.png\"]}");
        entry = new Answer<List<AdviceResponse>>().of(o -> http().getAdviceList(o)).getData().get(0);
        // A reply moves the entry to status 2 and appears in its reply list.
        assertEquals(2, entry.getStatus());
        assertEquals("The strap breaks", entry.getContent());
        assertEquals("A new one is on its way", entry.getReplyList().get(0).getContent());
        assertEquals("http://x/1.png", entry.getReplyList().get(0).getImages().get(0));

        // After switching accounts, the list is empty: feedback is listed only for the user who
        // sent it.
        server.login("wx-bob", "Bob");
        assertTrue(new Answer<List<AdviceResponse>>().of(o -> http().getAdviceList(o)).getData().isEmpty());
    }

    @Test
    public void habitsAreAddedSignedOncePerDayRankedAndDeleted() {
        server.login("wx-ann", "Ann");
        assertEquals("Run", new Answer<UserHabbitCustomModel>().of(o -> http().createUserHabbit(12, o)).getData().getHabbitName());
        // The first sign is made here and its answer is not checked.
        new Answer<UserHabbitSignModel>().of(o -> http().signUserHabbit(12, o));
        // A second sign on the same day still gives totals of 1, not 2.
        UserHabbitSignModel sign = new Answer<UserHabbitSignModel>().of(o -> http().signUserHabbit(12, o)).getData();
        assertEquals(1, sign.getTotalDays());
        assertEquals(1, sign.getContinueDays());
        assertTrue(TimeUtils.isToday(sign.getLastSign()));
        assertEquals(1, new Answer<List<UserHabbitModel>>().of(o -> http().queryUserHabbitList(o)).getData().get(0).getTotalDays());

        // A second user joins habit 12 without signing, so the first user, with one day, ranks
        // above.
        long bob = server.login("wx-bob", "Bob").getUserId();
        new Answer<UserHabbitCustomModel>().of(o -> http().createUserHabbit(12, o));
        List<HabbitRankModel> rank = new Answer<List<HabbitRankModel>>().of(o -> http().getHabbitRank(12, o)).getData();
        assertEquals("Ann", rank.get(0).getNickname());
        assertEquals(1, rank.get(0).getTotalDays());
        assertEquals(bob, rank.get(1).getUserId());

        // Deleting the habit empties the list and makes signing it fail.
        assertTrue(new Answer<String>().of(o -> http().deleteUserHabbit(12, o)).isSuccess());
        assertTrue(new Answer<List<UserHabbitModel>>().of(o -> http().queryUserHabbitList(o)).getData().isEmpty());
        assertFalse(new Answer<UserHabbitSignModel>().of(o -> http().signUserHabbit(12, o)).isSuccess());
    }

    /**
     * Steps go up without a callback, so this polls the rank until it has the given number of rows
     * and returns the last list fetched.
     */
    private static List<QueryStepsRankResponse> stepsRank(int rows) {
        AtomicReference<List<QueryStepsRankResponse>> rank = new AtomicReference<>();
        waitFor(() -> {
            rank.set(new Answer<List<QueryStepsRankResponse>>().of(o -> http().queryStepsRank(o)).getData());
            return rank.get().size() == rows;
        });
        return rank.get();
    }

    @Test
    public void stepRankIsOrderedByStepsAndEachUserLikesOnce() {
        long ann = server.login("wx-ann", "Ann").getUserId();
        // The first of the three numbers is the step count the rank reports.
        http().uploadRealSteps(3000, 120, 2100);
        stepsRank(1);
        server.login("wx-bob", "Bob");
        http().uploadRealSteps(8000, 300, 5600);
        // 8000 steps rank above 3000, so the first user is row 1.
        assertEquals(ann, stepsRank(2).get(1).getUserId());
        assertEquals(8000, stepsRank(2).get(0).getStep());

        assertTrue(new Answer<String>().of(o -> http().like(ann, o)).isSuccess());
        // A second like for the same user fails: one user likes another only once.
        assertFalse(new Answer<String>().of(o -> http().like(ann, o)).isSuccess());
        QueryStepsRankResponse annRow = stepsRank(2).get(1);
        // The rank shows one like and marks it as given by the signed-in user.
        assertEquals(1, annRow.getLike());
        assertTrue(annRow.isLikeByMe());
        assertTrue(new Answer<String>().of(o -> http().unlike(ann, o)).isSuccess());
        // Unliking takes the count back to 0.
        assertEquals(0, stepsRank(2).get(1).getLike());
    }

    @Test
    public void sportRecordIsSavedAndLoadedBackWithItsTrack() {
        server.login("wx-ann", "Ann");
        PathRecord record = new PathRecord();
        // The record's date and the first track point share one fixed instant; the second point is
        // 1000 ms later.
        record.setDate(new Date(1715767200000L));
        record.setDistance(1520.5);
        record.setMode(2);
        // The local id from saveSportRecord is also the id the record is loaded back by below.
        long id = DBHelper.saveSportRecord(record);
        for (int i = 0; i < 2; i++) {
            // Point i has latitude 22.5 + i, so point 1 has 23.5, as checked after the round trip.
            TrackModel point = new TrackModel(new Date(1715767200000L + i * 1000), 22.5 + i, 114.1);
            point.setKeyId(id);
            DBHelper.saveTrackModel(point);
        }
        record.getPosList().addAll(DBHelper.getTracksByRecodId(id));
        // Dates are sent in the yyyyMMddHHmmss pattern, which holds whole seconds. The record's
        // date can still compare equal after the round trip because the instant ends in 000 ms.
        String json = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create().toJson(record);
        assertTrue(new Answer<String>().of(o -> http().saveSportRecord(json, o)).isSuccess());

        PathRecord back = new Answer<PathRecord>().of(o -> http().loadHistorySportDetails(id, o)).getData();
        assertEquals(1520.5, back.getDistance(), 0);
        assertEquals(record.getDate(), back.getDate());
        assertEquals(23.5, back.getPosList().get(1).getLat(), 0);
        // The loaded record carries the signed-in user's id.
        assertEquals(DBHelper.getUserId(), back.getUserId());
        // An id with no saved record is refused.
        assertFalse(new Answer<PathRecord>().of(o -> http().loadHistorySportDetails(id + 1, o)).isSuccess());
    }

    @Test
    public void weatherFirmwareAppVersionAndUnbindComeFromTheDataFiles() throws IOException {
        // The data files are copied to a fresh folder so weather and bind files can be overwritten
        // for this test alone.
        File data = tmp.newFolder();
        for (File file : new File("stubs/data").listFiles()) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // Current weather plus a two-day forecast; the second day's max of 5 is checked below.
        Files.write(new File(data, "weather.json").toPath(), ("{\"cond_code\":\"305\",\"tmp\":-4,\"forecast\":["
                + "{\"cond_code\":\"100\",\"tmp_max\":3,\"tmp_min\":-6},{\"cond_code\":\"101\",\"tmp_max\":5,\"tmp_min\":-2}]}").getBytes());
        Files.write(new File(data, "wxsport.json").toPath(), "{\"bound\":[\"AA:BB\"]}".getBytes());
        // The server is started on the copied folder so it serves the files just written.
        server.start(data);
        assertEquals("305", new Answer<WeatherResponse>().of(o -> http().getWeather(o)).getData().getCond_code());
        http().getWeatherForecast();
        // getWeatherForecast takes no callback, so the test waits until both forecast days are in
        // the database.
        waitFor(() -> DBModule.getInstance().getDaoSession().getWeatherForecastResponseDao().count() == 2);
        WeatherForecastResponse tomorrow = DBModule.getInstance().getDaoSession().getWeatherForecastResponseDao().loadAll().get(1);
        assertEquals(5, tomorrow.getTmp_max());
        // Taking 12 hours off the second day's date lands today, so that date lies between noon
        // today and noon tomorrow.
        assertTrue(TimeUtils.isToday(tomorrow.getDate().getTime() - TimeConstants.HOUR * 12));

        // With the stored watch version at V1.0.1, the check returns the newer build's data.
        SaveKeyValues.putStringValues("deviceVersion", "V1.0.1");
        OTAUpgradeInfo.DataBean firmware = firmwareCheck().getData();
        assertEquals("LH728_V1.0.2", firmware.getDisplay_name());
        // A body starting with PK has the signature of a zip archive.
        assertTrue(MyApplication.getRequset(firmware.getApp_down_url()).startsWith("PK"));
        SaveKeyValues.putStringValues("deviceVersion", "V1.0.2");
        // Once the stored version matches the offered build, no data comes back.
        assertNull(firmwareCheck().getData());

        // Version code 16 is told to update and 17 is not.
        assertTrue(MyApplication.getRequset(Constant.check_version_url + "?versionCode=16").contains("\"update\":true"));
        assertTrue(MyApplication.getRequset(Constant.check_version_url + "?versionCode=17").contains("\"update\":false"));
        // The first unbind of the bound address gets errCode 0, and the same request again gets
        // errCode 1.
        assertTrue(MyApplication.getRequset(Constant.wx_sport_url + "?dtype=unbind&addr=AA:BB").contains("\"errCode\":0"));
        assertTrue(MyApplication.getRequset(Constant.wx_sport_url + "?dtype=unbind&addr=AA:BB").contains("\"errCode\":1"));
    }

    private static OTAUpgradeInfo firmwareCheck() {
        AtomicReference<String> body = new AtomicReference<>();
        // getOTAUpgradeInfo takes a raw OkHttp callback. Both outcomes set the body, so the wait
        // also ends on failure.
        http().getOTAUpgradeInfo(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                body.set(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                body.set(response.body().string());
            }
        });
        waitFor(() -> body.get() != null);
        return OTAUpgradeInfo.objectFromData(body.get());
    }

    @Test
    public void uploadTokenWorksWithTheQiniuSdkAndTheFileIsServedBack() throws IOException {
        server.login("wx-ann", "Ann");
        AvatarTokenResponse token = new Answer<AvatarTokenResponse>().of(o -> http().getQiLiuYunToken(o)).getData();
        File file = tmp.newFile("avatar.png");
        Files.write(file.toPath(), "avatar bytes".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> key = new AtomicReference<>();
        AtomicReference<ResponseInfo> info = new AtomicReference<>();
        // The upload completes asynchronously; its handler records the key and response info,
        // which the wait below polls for.
        QiLiuYunUtils.uploadAvatarFile(file, token.getToken(), (k, i, response) -> {
            key.set(k);
            info.set(i);
        }, null);
        waitFor(() -> info.get() != null);
        assertTrue(info.get().toString(), info.get().isOK());
        // The uploaded bytes are fetched from the token's domain under the returned key.
        assertEquals("avatar bytes", MyApplication.getRequset(token.getDomain() + "/" + key.get()));

        // The token has three colon-separated parts. Replacing the middle one keeps the form, but
        // the server refuses the upload with 401.
        String[] parts = token.getToken().split(":");
        // Cleared so the wait below sees only the second upload's result.
        info.set(null);
        QiLiuYunUtils.uploadAdviceFile(file, parts[0] + ":forged:" + parts[2], (k, i, response) -> info.set(i), null);
        waitFor(() -> info.get() != null);
        assertEquals(401, info.get().statusCode);
    }
}
