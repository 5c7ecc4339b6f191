package xfkj.fitpro.model.sever.body;

/** A feedback entry: the text, the phone, app and watch versions, and up to three image URLs. */
public class FeedbackBody {
    private String content;
    private String version;
    private String image1;
    private String image2;
    private String image3;

    public void setContent(String content) {
        this.content = content;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }
}
