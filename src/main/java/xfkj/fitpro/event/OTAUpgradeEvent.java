package xfkj.fitpro.event;

/** A firmware file is ready to be sent to the watch. */
public class OTAUpgradeEvent {
    private final String binFilePath;

    public OTAUpgradeEvent(String binFilePath) {
        this.binFilePath = binFilePath;
    }

    public String getBinFilePath() {
        return binFilePath;
    }
}
