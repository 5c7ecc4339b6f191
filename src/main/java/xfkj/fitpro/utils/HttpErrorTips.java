package xfkj.fitpro.utils;

import com.blankj.utilcode.util.ToastUtils;

import xfkj.fitpro.model.sever.reponse.BaseResponse;

/** Tells the user why the server refused a call. */
public class HttpErrorTips {

    public static void showHttpError(BaseResponse.ErrorBean error) {
        ToastUtils.showShort(error.getMessage());
    }
}
