// Stand-in for the Fetch2 downloader (not served by any registry here): only the members the app calls.
package com.tonyodev.fetch2core;

/** A part of a download; the stand-in downloads each file as one block. */
public interface DownloadBlock {
    long getDownloadedBytes();
}
