package lib.logging;

/**
 * Stand-in for the logging library's logger type, which app.logging.LogPrinter extends. Nothing
 * calls a member of it, so it declares none.
 */
public interface Logger {
}
