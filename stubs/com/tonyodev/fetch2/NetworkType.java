// Stand-in for the Fetch2 downloader (not served by any registry here): only the members the app calls.
package com.tonyodev.fetch2;

public enum NetworkType {
    ALL, WIFI_ONLY
}
