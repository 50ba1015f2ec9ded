/*
 * Extends the SLF4J Logger with numeric levels spaced by ten and one print entry point that
 * carries every logging argument.
 */
package app.logging;

import org.slf4j.Marker;
import org.slf4j.Logger;

public interface LogPrinter extends Logger {
    public static final int VERBOSE = 0;
    public static final int DEBUG = 10;
    public static final int INFO = 20;
    public static final int WARN = 30;
    public static final int ERROR = 40;

    void print(Marker marker, String name, int level, String format, Object[] args, Throwable throwable);
}
