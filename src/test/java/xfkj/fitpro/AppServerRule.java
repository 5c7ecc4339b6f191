package xfkj.fitpro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import appserver.AppServer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import xfkj.fitpro.api.ServerSettings;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.body.SocialLoginBody;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.QueryDataReponse;
import xfkj.fitpro.model.sever.reponse.SessionBean;
import xfkj.fitpro.utils.LoginHelper;

/**
 * Starts the app server stand-in (stubs/host/appserver) for each test on a free port, with the
 * data files of stubs/data (or the folder given to start), and points the app's server settings at it.
 * Use: {@code @Rule public AppServerRule server = new AppServerRule();} then {@code server.login("ann", "Ann")}
 * and {@code new AppServerRule.Answer<List<AdviceResponse>>().of(o -> HttpHelper.getInstance().getAdviceList(o))}.
 * Its static click and waitFor run the main looper for any test.
 */
public class AppServerRule extends ExternalResource {
    private AppServer server;

    @Override
    protected void before() throws IOException {
        start(new File("stubs/data"));
    }

    /** Starts the server again, now with the data files of dataDir. */
    public void start(File dataDir) throws IOException {
        if (server != null) server.stop();
        server = new AppServer(0, dataDir);
        ServerSettings.useServer(server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs in the social account uid (made on its first login) through LoginHelper; returns the stored profile. */
    public QueryDataReponse login(String uid, String nickname) {
        SessionBean old = DBHelper.getSession();
        String before = old == null ? null : old.getToken();
        SocialLoginBody body = new SocialLoginBody();
        body.setUid(uid);
        body.setSocialSource("3");
        body.setNickname(nickname);
        LoginHelper.getInstance().httpLogin(body);
        waitFor(() -> DBHelper.getSession() != null && !DBHelper.getSession().getToken().equals(before));
        return DBHelper.getUserInfo();
    }

    /** A support staff call (path e.g. "/admin/feedback/reply") with a JSON body; returns the answer's JSON. */
    public String admin(String path, String json) throws IOException {
        Request request = new Request.Builder().url(server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /**
     * Clicks the view, then runs the main looper: what the click posted runs, and so does the task
     * with which ButterKnife's debounced click listeners turn clicks back on. A test that clicks a
     * bound view and ends before the looper runs leaves every later test's first such click ignored.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done is true (30 seconds at most). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The Observer to hand an HttpHelper call; get() waits for its answer, which must come on the
     * main thread: {@code new Answer<List<AdviceResponse>>().of(o -> HttpHelper.getInstance().getAdviceList(o))}.
     */
    public static class Answer<T> implements Observer<BaseResponse<T>> {
        private final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(BaseResponse<T> response) {
            result.set(Looper.myLooper() == Looper.getMainLooper() ? response : new AssertionError("answered off the main thread"));
        }

        @Override
        public void onError(Throwable e) {
            result.set(e);
        }

        @Override
        public void onComplete() {
        }

        /** Makes the call with this as its Observer and returns the answer. */
        public BaseResponse<T> of(Consumer<Answer<T>> call) {
            call.accept(this);
            return get();
        }

        public BaseResponse<T> get() {
            waitFor(() -> result.get() != null);
            if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
            @SuppressWarnings("unchecked") BaseResponse<T> response = (BaseResponse<T>) result.get();
            return response;
        }
    }
}
