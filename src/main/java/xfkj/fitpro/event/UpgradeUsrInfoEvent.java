package xfkj.fitpro.event;

/** The user's profile was changed on the server. */
public class UpgradeUsrInfoEvent {
}
