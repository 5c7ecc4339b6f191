/*
 * Collects a feedback text with up to three pictures and posts it to the server. initData builds
 * the picture grid and stores a device, app and band version string in mFeedbackBody. The finish
 * tap fills the upload queue from the selected pictures. uploadImg gets a token and uploads the
 * picture at the head of the queue, and each success goes through uploadImgsFinish, which either
 * moves on to the next picture or copies the collected URLs into image1 to image3 and calls
 * uploadFeedback. A successful post sets result 17 and closes the screen; a failure at any step
 * hides the dialog and stops the chain, leaving the form for another tap.
 */
package xfkj.fitpro.activity.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import xfkj.fitpro.R;
import xfkj.fitpro.adapter.GridImageAdapter;
import xfkj.fitpro.api.HttpHelper;
import xfkj.fitpro.base.NewBaseActivity;
import xfkj.fitpro.db.DBHelper;
import xfkj.fitpro.model.sever.body.FeedbackBody;
import xfkj.fitpro.model.sever.reponse.AvatarTokenResponse;
import xfkj.fitpro.model.sever.reponse.BaseResponse;
import xfkj.fitpro.model.sever.reponse.FeedbackResponse;
import xfkj.fitpro.utils.DialogHelper;
import xfkj.fitpro.utils.HttpErrorTips;
import xfkj.fitpro.utils.PictureSelectorUtils;
import xfkj.fitpro.utils.QiLiuYunUtils;
import xfkj.fitpro.utils.SaveKeyValues;
import xfkj.fitpro.view.FullyGridLayoutManager;

public class FeedbackActivity extends NewBaseActivity {

    @BindView(R.id.edt_feedback)
    EditText mEdtFeedback;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    /**
     * Shows mSelectList with an add cell; after a new pick it is handed the new list through
     * setList, because the field then points to another list.
     */
    private GridImageAdapter mAdapter;

    /**
     * Pictures picked in the selector, in pick order; this order decides which one becomes image1,
     * image2 or image3.
     */
    private List<LocalMedia> mSelectList = new ArrayList<>();

    //需要上传的照片
    private Queue<LocalMedia> mNeedUploadImgs = new ArrayDeque<>();
    //已经上传的照片
    private List<String> mImgUrls = new ArrayList<>();
    /**
     * Filled in stages: version in initData, content on the finish tap, and image URLs once the
     * last picture is uploaded. The same object is sent on every tap, so a field set by an earlier
     * attempt is kept unless a later one overwrites it.
     */
    FeedbackBody mFeedbackBody = new FeedbackBody();

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.feedback_feedback));
        mTvFinish.setVisibility(View.VISIBLE);
        // Four cells per row, laid out vertically and not reversed.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4,
                GridLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        // opens the picture selector when the "add" cell is tapped
        mAdapter = new GridImageAdapter(this, () ->
                PictureSelectorUtils.startPictureSelector(this, false, false, mSelectList, PictureConfig.MULTIPLE, 3));
        mAdapter.setList(mSelectList);
        // The cap of 3 matches the 3 passed to the selector and the three image slots of
        // FeedbackBody: in uploadImgsFinish every URL past the second goes to image3, so a fourth
        // would overwrite the third.
        mAdapter.setSelectMax(3);
        mRecycler.setAdapter(mAdapter);

        collectDeviceInfo();
    }

    /**
     * Builds one semicolon-separated string in the order phone, app, band, each part made of
     * label:value pairs, and stores it as the body's version. The band values come from
     * SaveKeyValues under deviceVersion and bluetooth_name and fall back to an empty value, so
     * their labels are still sent when nothing is stored.
     */
    private void collectDeviceInfo() {
        // 手机的信息
        String phoneInfo = "设备系统版本码:" + DeviceUtils.getSDKVersionCode();
        phoneInfo += ";设备系统版本号:" + DeviceUtils.getSDKVersionName();
        phoneInfo += ";设备厂商:" + DeviceUtils.getManufacturer();

        // 手环的信息
        String braInfo = "手环软件版本:" + SaveKeyValues.getStringValues("deviceVersion", "");
        braInfo += ";手环型号:" + SaveKeyValues.getStringValues("bluetooth_name", "");

        // App的版本
        String thisVesion = "App版本码:" + AppUtils.getAppVersionCode();
        thisVesion += ";App版本号:" + AppUtils.getAppVersionName();

        String versionInfo = phoneInfo + ";" + thisVesion + ";" + braInfo;
        mFeedbackBody.setVersion(versionInfo);
    }

    @Override
    public void initListener() {
        // Tapping a picture opens the full-screen preview at that position; other media types are
        // ignored.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                if (PictureMimeType.getMimeType(mSelectList.get(position).getMimeType())
                        == PictureConfig.TYPE_IMAGE) {
                    // 预览图片
                    PictureSelector.create(FeedbackActivity.this)
                            .themeStyle(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
                            .openExternalPreview(position, mSelectList);
                }
            }
        });
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        // Empty or whitespace-only text stops here with a toast, before anything is uploaded.
        if (checkNull()) {
            return;
        }
        mFeedbackBody.setContent(mEdtFeedback.getText().toString());
        // The pictures the grid holds now: one removed there is not sent, and a retry sends them all.
        mNeedUploadImgs.clear();
        mNeedUploadImgs.addAll(mSelectList);
        // With no pictures the body is posted at once; otherwise the URLs from an earlier attempt
        // are cleared so none is counted twice, and the chain starts at the head of the queue.
        if (!mNeedUploadImgs.isEmpty()) {
            mImgUrls.clear();
            uploadImg();
        } else {
            uploadFeedback(mFeedbackBody);
        }
    }

    /**
     * Returns true when the trimmed text is empty, and a null Editable counts as empty; the toast
     * is shown only in that case.
     */
    private boolean checkNull() {
        Editable editable = mEdtFeedback.getText();
        boolean isEmpty = StringUtils.isEmpty(editable == null ? "" : editable.toString().trim());
        if (isEmpty) {
            ToastUtils.showShort(R.string.feedback_empty);
        }
        return isEmpty;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for the selector's CHOOSE_REQUEST is handled; a cancelled pick leaves the
        // current selection as it was.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    // 图片选择结果回调
                    mSelectList = PictureSelector.obtainMultipleResult(data);
                    mAdapter.setList(mSelectList);
                    mAdapter.notifyDataSetChanged();

                    // The finish tap refills the queue again, so this copy matters only until
                    // then.
                    mNeedUploadImgs.clear();
                    mNeedUploadImgs.addAll(mSelectList);

                }
                break;
        }
    }

    /**
     * Called once for each uploaded picture, with its URL. The queue's head is the picture just
     * uploaded: while more than one entry is left it is polled and the next head is uploaded; with
     * one left the chain is done. With three pictures the sizes go 3, then 2, then 1, so the third
     * call writes URLs 0, 1 and 2 to image1, image2 and image3 and posts the body.
     */
    public void uploadImgsFinish(String url) {
        // The screen was left while this picture was uploading: onDestroy has dropped the lists.
        if (mImgUrls == null) return;
        mImgUrls.add(url);
        if (mNeedUploadImgs.size() > 1) {
            mNeedUploadImgs.poll();
            uploadImg();
        } else {
            mNeedUploadImgs.clear();
            for (int i = 0; i < mImgUrls.size(); i++) {
                String imgUrl = mImgUrls.get(i);
                if (i == 0) {
                    mFeedbackBody.setImage1(imgUrl);
                } else if (i == 1) {
                    mFeedbackBody.setImage2(imgUrl);
                } else {
                    mFeedbackBody.setImage3(imgUrl);
                }
            }
            uploadFeedback(mFeedbackBody);
        }
    }

    @Override
    protected void onDestroy() {
        mSelectList.clear();
        mNeedUploadImgs.clear();
        mImgUrls.clear();
        super.onDestroy();
        mImgUrls = null;
        mNeedUploadImgs = null;
        mSelectList = null;
        mFeedbackBody = null;
    }

    /**
     * Uploads the compressed file of the queue's head without removing it; uploadImgsFinish polls
     * it only after that upload has succeeded. The queue must not be empty, and both callers make
     * sure of that.
     */
    private void uploadImg() {
        uploadImg(FileUtils.getFileByPath(mNeedUploadImgs.peek().getCompressPath()));
    }

    /**
     * The post is made only for a logged-in user; otherwise nothing is sent and no message is
     * shown.
     */
    public void uploadFeedback(FeedbackBody body) {
        if (DBHelper.isLogin()) {
            HttpHelper.getInstance().uploadFeedback(body, new Observer<BaseResponse<FeedbackResponse>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // Shares the committing dialog with the picture uploads through showCommit, so
                    // a chain of requests shows a single dialog.
                    showCommit();
                }

                @Override
                public void onNext(BaseResponse<FeedbackResponse> response) {
                    if (response.isSuccess()) {
                        ToastUtils.showShort(R.string.thanks_you_feedback);
                        // 17 is the result FeedbackListActivity waits for before it reloads its
                        // list.
                        setResult(17);
                        finish();
                    } else {
                        HttpErrorTips.showHttpError(response.getError());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "upload error:" + e.toString());
                    ToastUtils.showShort(R.string.network_error);
                    DialogHelper.hideDialog();
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }

            });
        }
    }

    private void showCommit() {
        // The check comes first so that the token request for each picture and the final post,
        // each of which opens with this call, do not stack dialogs.
        if (!DialogHelper.isShown()) {
            DialogHelper.showDialog(mContext, R.string.committing);
        }
    }

    public void uploadImg(File file) {
        // Each picture asks for a fresh token before its upload; the token and the domain used to
        // build the URL come from the same response.
        HttpHelper.getInstance().getQiLiuYunToken(new Observer<BaseResponse<AvatarTokenResponse>>() {

            @Override
            public void onSubscribe(Disposable d) {
                showCommit();
            }

            @Override
            public void onNext(BaseResponse<AvatarTokenResponse> tokenResponse) {
                if (tokenResponse.isSuccess()) {
                    QiLiuYunUtils.uploadAdviceFile(file, tokenResponse.getData().getToken(), (key, info, res) -> {
                        if (info.isOK()) {
                            // uploaded files are served under the token's domain
                            uploadImgsFinish(tokenResponse.getData().getDomain() + "/" + key);
                        } else {
                            // A failed upload shows a toast and closes the dialog. The image stays at
                            // the head of the queue and the form is not posted.
                            DialogHelper.hideDialog();
                            ToastUtils.showShort(R.string.upload_pic_failed);
                        }
                    }, null);
                } else {
                    DialogHelper.hideDialog();
                    HttpErrorTips.showHttpError(tokenResponse.getError());
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort(R.string.network_error);
                DialogHelper.hideDialog();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
