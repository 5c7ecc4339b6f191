package xfkj.fitpro.model;

import com.previewlibrary.enitity.IThumbViewInfo;

/** One picture of a feedback entry or reply, as the image preview takes it. */
public class ReplyImageInfo implements IThumbViewInfo {
    private final String url;

    public ReplyImageInfo(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
