package lib.logging;

/**
 * Stand-in for the logging library's marker type, which app.logging.LogPrinter takes. Nothing
 * calls a member of it, so it declares none.
 */
public interface LogMarker {
}
