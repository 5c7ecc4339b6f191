/*
 * Shows the app's version and opens three web pages through ACTION_VIEW, each address read from a
 * string resource. The share action builds one text from the app name and download link and hands
 * it to a text share intent. The long-press action draws the QR code view into a bitmap and writes
 * it as a PNG to the camera folder, reporting the outcome in a toast.
 */
package xfkj.fitpro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

import xfkj.fitpro.BuildConfig;
import xfkj.fitpro.R;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.utils.PathUtils;

/** The app's version, its agreement, licences and help pages, and a way to pass the app on. */
public class AboutActivity extends NewBaseActivity {
    LinearLayout mLlAbout;
    TextView mTvVersion;
    TextView mTvLinkProtcol;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.about);
        // The version_name string takes the build's VERSION_NAME as its format argument.
        mTvVersion.setText(getString(R.string.version_name, BuildConfig.VERSION_NAME));
    }

    @Override
    public void initListener() {
    }

    public void onMTvLinkProtcolClicked() {
        openLink(R.string.protocol_url);
    }

    public void onMTvLinkOpenSoureceProtcolClicked() {
        openLink(R.string.open_source_url);
    }

    public void onMTvLinkHelpClicked() {
        openLink(R.string.help_url);
    }

    /** Shares the app's name and where to get it. */
    public void onViewClicked() {
        String text = getString(R.string.share_app_text, getString(R.string.app_name), getString(R.string.download_url));
        startActivity(IntentUtils.getShareTextIntent(text));
    }

    /** Saves the QR code as a picture in the app's camera folder. */
    public void onViewLongClicked() {
        File file = new File(PathUtils.getCameraDir(), "qrcode.png");
        View view = findViewById(R.id.img_qrcode);
        // The bitmap takes the view's current size. Before layout both are 0, and createBitmap
        // rejects zero dimensions.
        Bitmap qrcode = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing the view onto a canvas over the bitmap copies what is on screen, not a stored
        // image file.
        view.draw(new Canvas(qrcode));
        // The last argument, true, has ImageUtils recycle the bitmap once it is written. Success
        // or failure only changes the toast.
        if (ImageUtils.save(qrcode, file, Bitmap.CompressFormat.PNG, true)) {
            ToastUtils.showShort(getString(R.string.qrcode_saved, file.getPath()));
        } else {
            ToastUtils.showShort(R.string.qrcode_save_failed);
        }
    }

    /**
     * url is a string resource id, resolved to the address with getString before parsing.
     */
    private void openLink(int url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(url))));
    }
}
