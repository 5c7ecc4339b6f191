package xfkj.fitpro.event;

import xfkj.fitpro.model.sever.body.ClockDialInfoBody;

/** The watch answered the watch-face query: its info, or null with the reason. */
public class ClockDialInfoEvent {
    private final ClockDialInfoBody body;
    private final String errorInfo;

    public ClockDialInfoEvent(ClockDialInfoBody body, String errorInfo) {
        this.body = body;
        this.errorInfo = errorInfo;
    }

    public ClockDialInfoBody getBody() {
        return body;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
