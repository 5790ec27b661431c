// Stand-in for the Fetch2 downloader (not served by any registry here): only the members the app calls.
// Really downloads: each request's url is written to its file (folders made) on worker threads, up
// to the concurrency limit; every added listener hears progress, completion or errors on the main
// thread.
package com.tonyodev.fetch2;

import android.os.Handler;
import android.os.Looper;

import com.tonyodev.fetch2core.Func;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

class Downloader implements Fetch {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ExecutorService executor;
    private final List<FetchListener> listeners = new CopyOnWriteArrayList<>();

    Downloader(int concurrentLimit) {
        executor = Executors.newFixedThreadPool(Math.max(1, concurrentLimit), runnable -> {
            Thread thread = new Thread(runnable, "fetch-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    @Override
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        Download queued = () -> 0;
        MAIN.post(() -> {
            func.call(request);
            for (FetchListener listener : listeners) {
                listener.onAdded(queued);
                listener.onQueued(queued, false);
            }
        });
        executor.execute(() -> download(request));
        return this;
    }

    @Override
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void close() {
        listeners.clear();
        executor.shutdownNow();
    }

    private void download(Request request) {
        File file = new File(request.getFile());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                Download failed = () -> 0;
                report(listener -> listener.onError(failed, Error.REQUEST_NOT_SUCCESSFUL, null));
                return;
            }
            long total = connection.getContentLengthLong();
            Download started = () -> 0;
            // onStarted always gets an empty block list and a count of 1 here, while Fetch2 passes
            // the download's actual blocks and their number.
            report(listener -> listener.onStarted(started, Collections.emptyList(), 1));
            File folder = file.getParentFile();
            if (folder != null) {
                folder.mkdirs();
            }
            long startNanos = System.nanoTime();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastProgress = -2;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                    done += read;
                    int progress = total > 0 ? (int) (done * 100 / total) : -1;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long seconds = Math.max(1, (System.nanoTime() - startNanos) / 1_000_000_000L);
                        long perSecond = done / seconds;
                        long eta = total > 0 && perSecond > 0 ? (total - done) * 1000 / perSecond : -1;
                        Download snapshot = () -> progress;
                        report(listener -> listener.onProgress(snapshot, eta, perSecond));
                    }
                }
            }
            Download completed = () -> 100;
            report(listener -> listener.onCompleted(completed));
        } catch (IOException | RuntimeException e) {
            file.delete();
            Download failed = () -> 0;
            report(listener -> listener.onError(failed, Error.UNKNOWN, e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void report(Consumer<FetchListener> event) {
        MAIN.post(() -> {
            for (FetchListener listener : listeners) {
                event.accept(listener);
            }
        });
    }
}
