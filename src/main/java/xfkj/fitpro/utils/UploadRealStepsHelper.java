package xfkj.fitpro.utils;

import android.util.Log;

import xfkj.fitpro.api.HttpHelper;

public class UploadRealStepsHelper {
	// 最近一次动作离开时间 
	    private static long lastUploadTime; 
	    private static int spaceTime = 5000; 
	   

		/**
		 * Stamps the time of each call it lets through, so true while the last upload was at most
		 * 5000 ms earlier; the first call after start is false.
		 */
		private static boolean isFastUpload() {
			long currentTime = System.currentTimeMillis(); 
			long elapsed = currentTime - lastUploadTime;
			boolean flag = false;
			if (elapsed <= spaceTime) {
				flag = true;
			} else {
				lastUploadTime = currentTime;
			}
			return flag;
		}

		/**
		 * A call that comes less than 5 seconds after the last upload is skipped, so steady updates
		 * upload once every 5 seconds.
		 */
		public static void uploadRealSteps(int allSteps, int allCal, int allDist) {
			
			if(!isFastUpload()){
				Log.i("uploadSteps", "上传一次实时步数");
				HttpHelper.getInstance().uploadRealSteps(allSteps,allCal,allDist);
			}
		}
}
