package xfkj.fitpro.model.sever.reponse;

/**
 * The server's answer to each call: success with its data, or the error that says why not.
 */
public class BaseResponse<T> {
    private boolean success;
    private T data;
    private ErrorBean error;

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public ErrorBean getError() {
        return error;
    }

    /** Why a call failed: the server's code and its message for the user. */
    public static class ErrorBean {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "error " + code + ": " + message;
        }
    }
}
