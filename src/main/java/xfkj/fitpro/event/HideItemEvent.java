package xfkj.fitpro.event;

/** The watch lacks a feature: hide its row. */
public class HideItemEvent {
    @Override
    public String toString() {
        return "HideItemEvent";
    }
}
