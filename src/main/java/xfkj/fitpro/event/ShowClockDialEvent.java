package xfkj.fitpro.event;

/** The watch supports watch faces: show their row. */
public class ShowClockDialEvent {
}
