// Stand-in for the Fetch2 downloader (not served by any registry here): only the members the app calls.
// Fetch.Impl is the entry point, as the library's companion object is seen from Java.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Func;

public interface Fetch {
    Impl Impl = new Impl();

    /** Queues the download; func hears the queued request, func2 an error in queuing it. */
    Fetch enqueue(Request request, Func<Request> func, Func<Error> func2);

    Fetch addListener(FetchListener listener);

    /** Releases the instance: its workers end and its listeners hear nothing more. */
    void close();

    final class Impl {
        private Impl() {
        }

        public Fetch getInstance(FetchConfiguration configuration) {
            return new Downloader(configuration.concurrentLimit);
        }
    }
}
