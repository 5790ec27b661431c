// Stand-in for the Fetch2 downloader (not served by any registry here): only the members the app calls.
package com.tonyodev.fetch2;

public interface Download {
    /** Percent done, 0 to 100; -1 while the size is unknown. */
    int getProgress();
}
