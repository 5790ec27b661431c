// Stand-in for the Fetch2 downloader (not served by any registry here): only the members the app calls.
package com.tonyodev.fetch2;

public enum Error {
    /** The server answered, but not with the file (an HTTP status other than 2xx). */
    REQUEST_NOT_SUCCESSFUL,
    /** The server could not be reached, or the file could not be written. */
    UNKNOWN
}
