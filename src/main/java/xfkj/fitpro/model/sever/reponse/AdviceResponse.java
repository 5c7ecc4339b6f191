/*
 * Gson-parsed feedback entry with up to three picture URLs in separate fields and the replies in a
 * list. Both it and ReplyListBean are Serializable, so an entry with its replies can be passed
 * whole; any field type added must also be Serializable, or serialization throws.
 */
package xfkj.fitpro.model.sever.reponse;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/** One of the user's feedback entries with the support staff's replies; status 2 is handled. */
public class AdviceResponse implements Serializable {
    private long id;
    private String content;
    private String image1;
    private String image2;
    private String image3;
    private Date createdAt;
    private int status;
    /**
     * This is null, not empty, when the JSON has no replyList, since Gson leaves absent fields at
     * their default.
     */
    private List<ReplyListBean> replyList;

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public int getStatus() {
        return status;
    }

    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    /** One reply of the support staff. */
    public static class ReplyListBean implements Serializable {
        private String content;
        private Date replyAt;
        private List<String> images;

        public String getContent() {
            return content;
        }

        public Date getReplyAt() {
            return replyAt;
        }

        public List<String> getImages() {
            return images;
        }
    }
}
