/*
 * Opens ImageViewActivity on files the stub server hands out and checks what download, share and
 * WhatsApp taps produce: the progress dialog's title, the bytes written under
 * Downloads/VideoStatus, and the URI and text of the share intent. setUp fixes the share text and
 * link and registers image share targets so chooser intents resolve. Each test uses its own image
 * id because the saved file is named from it, as in 5image.png.
 */
package com.alvimex.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.alvimex.video.Util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

/** The image view, its downloads and shares. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.SERVER.reset();
        ApiResources.share_content = "Share this";
        ApiResources.share_link = "https://store.example/app";
        AppRun.shareTarget("image/*");
    }

    private Activity image(String id, String url) {
        return AppRun.start(new Intent(app, ImageViewActivity.class).putExtra("id", id).putExtra("image", url));
    }

    private static String title() {
        // Reads the title of the latest dialog, which shows the download's outcome when it ends,
        // so await can poll it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_title)).getText().toString();
    }

    @Test
    public void shareDownloadsTheImageOnceThenSharesIt() throws Exception {
        AppRun.grantStorage();
        Activity screen = image("5", AppRun.SERVER.appUrl() + "media/placeholder.png");
        AppRun.imageShown(screen);
        File file = AppRun.downloaded("5image.png");
        // The file is absent first, so the byte comparison below proves the share tap downloaded
        // it.
        assertFalse(file.exists());

        screen.findViewById(R.id.lrShare).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AppRun.await(() -> title().equals(app.getString(R.string.text_Download_Complate))));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/stubserver/media/placeholder.png")), Files.readAllBytes(file.toPath()));
        // The app starts a chooser whose EXTRA_INTENT holds the share intent itself.
        Intent chooser = AppRun.nextIntent();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        // The file reaches the target as a FileProvider content URI, not as a file path.
        assertEquals("content://com.alvimex.video.fileprovider/downloads/VideoStatus/5image.png",
                ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).toString());
        // The share text is share_content and share_link joined by a newline.
        assertEquals("Share this\nhttps://store.example/app", share.getStringExtra(Intent.EXTRA_TEXT));

        // Downloaded once: WhatsApp shares the file as it is, download only says so.
        long modified = file.lastModified();
        screen.findViewById(R.id.lrWapp).performClick();
        assertEquals("com.whatsapp", ((Intent) AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        screen.findViewById(R.id.lrDownload).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.msg_Image_Alreay_Download), toast.getText().toString());
        // An unchanged modification time shows the download tap wrote nothing.
        assertEquals(modified, file.lastModified());
    }

    @Test
    public void withoutStoragePermissionItIsAskedForAndNothingIsDownloaded() {
        Activity screen = image("6", AppRun.SERVER.appUrl() + "media/placeholder.png");
        AppRun.imageShown(screen);
        screen.findViewById(R.id.lrDownload).performClick();
        // No grantStorage call here, so the permission check fails and the screen asks for both
        // media permissions.
        assertEquals("Please allow Permission to continue..", ShadowToast.getTextOfLatestToast());
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, asked);
        // No progress dialog showing means no download began.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppRun.downloaded("6image.png").exists());
    }

    @Test
    public void aFailedDownloadReportsTheErrorAndEndsItsDownloader() {
        AppRun.grantStorage();
        // Snapshot of downloader threads already alive, possibly left by earlier work in the same
        // process.
        Set<Thread> workers = AppRun.threads("fetch-download");
        Activity screen = image("7", AppRun.SERVER.appUrl() + "media/missing.png");
        screen.findViewById(R.id.lrShare).performClick();
        assertTrue(AppRun.await(() -> title().equals(app.getString(R.string.msg_Download_error_try_again))));
        assertFalse(AppRun.downloaded("7image.png").exists());
        // A failed download starts no share intent.
        assertNull(AppRun.nextIntent());
        // Each tap's downloader ends with its download: tapping again leaves none behind.
        screen.findViewById(R.id.lrShare).performClick();
        // Passes once every live fetch-download thread is one from the snapshot taken before the
        // screen opened.
        assertTrue(AppRun.await(() -> workers.containsAll(AppRun.threads("fetch-download"))));
    }
}
