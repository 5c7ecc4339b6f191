/*
 * Checks a server for a newer app version and walks the user through downloading and installing
 * it. CheckUpdate parses the JSON reply, stores downloadUrl and mApkPath, and five seconds later
 * either offers a download or, when the APK is already on disk, offers to install it. The download
 * runs through DownloadManager into mApkPath, and a completion receiver checks the id and status
 * before installing. All later callbacks read the fields set by CheckUpdate and initDownManager,
 * so those must run first.
 */
package xfkj.fitpro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;

import org.json.JSONObject;

import xfkj.fitpro.R;
import xfkj.fitpro.application.MyApplication;

public class AppUpdate {

	/**
	 * Path pattern in which %1$s is a version name, e.g. "2.1" gives the APK directory plus
	 * "2.1.apk".
	 */
	String mPathFormatter = PathUtils.getAPKDir()  + "%1$s.apk";

	String mApkPath = "";

    /**
     * Local version name, used only to name the stale APK that is deleted when the server reports
     * no update.
     */
    String version = Constant.getLocalVersionName(MyApplication.getContext());//本地版本
    private int versionCode = AppUtils.getAppVersionCode();

	public void CheckUpdate()
	{
		if(!AppUtils.getAppPackageName().equals(""))return;

		String channelName = ChannelUtils.getChannelName();
		if(channelName.equals("googleplay"))return;
		if(Constant.check_version_url.equals(""))return;

		// The server decides from the installed numeric versionCode whether a newer build exists.
		String url = Constant.check_version_url + "?versionCode=" + versionCode;
		String result = MyApplication.getRequset(url);
		MyApplication.Logdebug("UpdateService",result);
		try {
			// A malformed body or a missing key throws here and is caught below, so the check ends
			// with no dialog.
			JSONObject object = new JSONObject(result);
			if(object.getInt("errCode") == 0)
			{
				boolean isUpdate = object.getBoolean("update");
				if(isUpdate)
				{
					object = object.getJSONObject("data");
					downloadUrl = object.getString("downloadUrl");
					String versionDesc = object.getString("versionDesc");
					String name = object.getString("version");

					// Uses "firpro" when the server sends an empty version name.
					mApkPath = String.format(mPathFormatter,StringUtils.
							isEmpty(name) ?
							"firpro":name);
					// Runs after 5 seconds on Constant.mHandler; an APK already at the path skips
					// the download and goes straight to the install prompt.
					Constant.mHandler.postDelayed(() -> {
						File file = new File(mApkPath);
						if(!file.exists()) showDownloadDialog(versionDesc);
						else DownloadComplete();
					},5000L);
				}
				else
				{
					// No update: deletes the APK named after the installed version, left over from
					// an earlier download.
					DeleteFileUtil.deleteFile(String.format(mPathFormatter,version));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String downloadUrl = "";


	/**
	 * Returns null when no activity is on top or it is destroyed, because a dialog needs a live
	 * window.
	 */
	private Activity getCurActiveActivity(){
		Activity activity =  ActivityUtils.getTopActivity();
		if(activity != null){
			if(activity.isDestroyed())return null;
		}

		return activity;
	}

	private void showDownloadDialog(String versionDesc)
	{
		Activity activity = getCurActiveActivity();
		if(activity == null || activity.isDestroyed())
			return;

        AlertDialog.Builder AB = new AlertDialog.Builder(activity);
		AB.setTitle(R.string.app_update);
		// Not cancelable, so it closes only through one of its two buttons.
		AB.setCancelable(false);
		AB.setMessage(versionDesc);
		AB.setPositiveButton(R.string.update,
                new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// initDownManager runs on a new thread so the click handler returns at
						// once.
						new Thread(new Runnable() {
							@Override
							public void run() {
								initDownManager(downloadUrl); //开线程下载				
							}

						}).start();
					}
				});
		AB.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Constant.isUpdateTips = false;
				dialog.dismiss();
			}
		});
		AB.show();
	}

	DownloadManager manager;

	DownloadCompleteReceiver receiver;

	long downloadId;

	private void initDownManager(String urlPath)
	{
		// Each call replaces manager, receiver and downloadId, so completion broadcasts are
		// compared against the latest enqueued download.
		manager = (DownloadManager) MyApplication.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

		receiver = new DownloadCompleteReceiver();

		Uri uri = Uri.parse(urlPath);

		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
				| DownloadManager.Request.NETWORK_WIFI);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{    request.setNotificationVisibility
			(DownloadManager.Request.VISIBILITY_VISIBLE);
		}


		request.setDestinationUri(Uri.fromFile(new File(mApkPath)));

		request.setVisibleInDownloadsUi(true);

		downloadId = manager.enqueue(request);

		// Registered after enqueue, so downloadId is already set when a completion broadcast is
		// checked against it.
		MyApplication.getContext().registerReceiver(receiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

	}

	public class DownloadCompleteReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, final Intent intent) {
			String action = intent.getAction();
			// Only this update's download, handled once, and installed only when it succeeded.
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
					&& intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downloadId) //下载完成广播
			{
				MyApplication.getContext().unregisterReceiver(this);
				Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
				boolean ok = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
				cursor.close();
				if (ok) installApkNew();
			}
		}

	}

	private void DownloadComplete()
	{
		// Prompt for an APK already on disk; its install button calls installApkNew directly,
		// without the permission check of checkIsAndroidO.
		Activity activity = getCurActiveActivity();
		if(activity == null)
			return;

		AlertDialog.Builder AB = new AlertDialog.Builder(activity);
		AB.setTitle(R.string.app_already_finish);
		AB.setCancelable(false);
		AB.setMessage(R.string.install_once);
		AB.setPositiveButton(R.string.install_update,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						installApkNew();
					}
				});
		AB.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						Constant.isUpdateTips = false;
						dialog.dismiss();
					}
				});
		AB.show();
	}

	public void checkIsAndroidO(){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// From Android O on, installing needs the per-app unknown-sources permission; without
			// it the user is sent to settings and nothing is installed now.
			boolean b = MyApplication.getContext().getPackageManager().canRequestPackageInstalls();
			if(b){
				installApkNew();
			}else{
				Activity activity = getCurActiveActivity();
				if(activity == null)
					return;

				AlertDialog.Builder AB = new AlertDialog.Builder(activity);
				AB.setTitle(R.string.unkown_source);
				AB.setCancelable(false);
				AB.setMessage(R.string.allow_install);
				AB.setPositiveButton(R.string.settings,
                        new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Granted only in the system settings, not by a runtime request.
								activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
										Uri.parse("package:" + activity.getPackageName())));
							}
						});
				AB.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				AB.show();
			}
			return;
		}
		installApkNew();
	}

	public void installApkNew()
	{
		// Closes Constant.mService when one exists, then hands the file at mApkPath to the system
		// installer.
		if(Constant.mService != null)
			Constant.mService.close();

		AppUtils.installApp(new File(mApkPath));
	}
}
