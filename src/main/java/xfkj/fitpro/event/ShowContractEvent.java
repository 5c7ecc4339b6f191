package xfkj.fitpro.event;

/** The watch supports contacts: show their row. */
public class ShowContractEvent {
}
