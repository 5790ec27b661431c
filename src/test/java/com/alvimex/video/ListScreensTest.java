/*
 * Checks the category video, image and text screens and the main screen's image and text tabs
 * against the stub server's data: item counts, the screen and extras a tap starts, and the text
 * share, WhatsApp and copy actions. Category screens start straight from an intent; tabs are
 * reached by loading the home tab first and then selecting a bottom menu item. setUp sets
 * image_list_ads and text_list_ads to 6, so with these short lists the first ad row would fall at
 * position 6 and counts equal the stub entries, unless a test lowers a setting.
 */
package com.alvimex.video;

import static com.alvimex.video.AppRun.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvimex.video.Adapter.TextAdapter;
import com.alvimex.video.Util.ApiResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Category videos, the image tab and category images, the text tab and category texts. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppRun.SERVER.reset();
        ApiResources.image_list_ads = 6;
        ApiResources.text_list_ads = 6;
        ApiResources.share_content = "Share this";
        ApiResources.share_link = "https://store.example/app";
    }

    /**
     * Category screens read their id and title from category_id and category_name.
     */
    private Activity category(Class<? extends Activity> screen, String id, String name) {
        return AppRun.start(new Intent(app, screen).putExtra("category_id", id).putExtra("category_name", name));
    }

    private Activity tab(int item) {
        Activity main = AppRun.main();
        AppRun.tab(main, item);
        return main;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a row not laid out, so callers must wait
     * until the row is bound.
     */
    private static void tap(Activity screen, int list, int position) {
        ((RecyclerView) screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void categoryVideosShowTheTitleAndTheCategorysVideosAndOpenTheSwipeScreen() {
        Activity screen = category(CategoryVideoActivity.class, "1", "Love");
        assertEquals("Love", ((TextView) screen.findViewById(R.id.txtVideoTitle)).getText().toString());
        assertTrue(AppRun.await(() -> count(screen, R.id.recyclerViewVideo) == 4));
        // The second video, id 3, opens the swipe screen with videoType 2 and the category it came
        // from.
        tap(screen, R.id.recyclerViewVideo, 1);
        Intent swipe = AppRun.nextIntent();
        assertEquals(SwipeVideoActivity.class.getName(), swipe.getComponent().getClassName());
        assertEquals("3", swipe.getStringExtra("id"));
        assertEquals("2", swipe.getStringExtra("videoType"));
        assertEquals("1", swipe.getStringExtra("categoryId"));

        // Back finishes the screen rather than starting another one.
        screen.findViewById(R.id.Goback).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aFailedCategoryPageShowsNoMore() {
        // With the server down the first page fails; finally restarts it on the same port so later
        // tests and the static app.url still reach it.
        AppRun.stopServer();
        try {
            Activity screen = category(CategoryVideoActivity.class, "1", "Love");
            TextView error = screen.findViewById(R.id.txtResponseError);
            assertTrue(AppRun.await(() -> error.getText().length() > 0));
            assertEquals(app.getString(R.string.No_More_Video_Available), error.getText().toString());
            // A snackbar is also shown, found by the material library's snackbar text id.
            assertTrue(AppRun.await(() -> screen.findViewById(com.google.android.material.R.id.snackbar_text) != null));
        } finally {
            AppRun.restart();
        }
    }

    @Test
    public void imageTabShowsCategoriesAndImagesAndOpensThem() {
        Activity main = tab(R.id.menu_image);
        // The stub gives two image categories and four images.
        assertTrue(AppRun.await(() -> count(main, R.id.recyclerViewCategory) == 2 && count(main, R.id.recyclerViewImage) == 4));
        // The second category carries id 2 to the category image screen.
        tap(main, R.id.recyclerViewCategory, 1);
        Intent category = AppRun.nextIntent();
        assertEquals(CategoryImageActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("2", category.getStringExtra("category_id"));
        tap(main, R.id.recyclerViewImage, 2);
        Intent image = AppRun.nextIntent();
        assertEquals(ImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("3", image.getStringExtra("id"));
        // The image screen gets the image's id and full address as extras.
        assertEquals(AppRun.SERVER.appUrl() + "media/placeholder.png", image.getStringExtra("image"));
    }

    @Test
    public void categoryImagesShowOnlyThatCategory() {
        Activity screen = category(CategoryImageActivity.class, "2", "Life");
        assertEquals("Life", ((TextView) screen.findViewById(R.id.txtVideoTitle)).getText().toString());
        // Category 2 owns only two of the images.
        assertTrue(AppRun.await(() -> count(screen, R.id.recyclerViewImage) == 2));
        tap(screen, R.id.recyclerViewImage, 1);
        assertEquals("4", AppRun.nextIntent().getStringExtra("id"));
    }

    @Test
    public void textTabSharesSendsToWhatsappAndCopiesTheText() {
        AppRun.shareTarget("text/*");
        Activity main = tab(R.id.menu_text);
        assertTrue(AppRun.await(() -> count(main, R.id.recyclerViewCategory) == 2 && count(main, R.id.recyclerViewImage) == 4));
        RecyclerView texts = main.findViewById(R.id.recyclerViewImage);
        // A text action sends the quote, a blank line, then share_content and share_link on two
        // lines.
        String payload = "You are the reason I smile every day.\n\nShare this\nhttps://store.example/app";

        texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.share).performClick();
        Intent share = AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(payload, share.getStringExtra(Intent.EXTRA_TEXT));
        // The plain share has no package so the chooser offers every target, while the WhatsApp
        // one is pinned to that package.
        assertNull(share.getPackage());

        texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wapp).performClick();
        Intent whatsapp = AppRun.nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(payload, whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(payload, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copy toast uses a custom view, so its text is read from the view's text field rather
        // than the toast's own text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(app.getString(R.string.copyToClipBoard), toast.getText().toString());

        // The first text category carries id 1 to the category text screen.
        tap(main, R.id.recyclerViewCategory, 0);
        Intent category = AppRun.nextIntent();
        assertEquals(CategoryTextActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("1", category.getStringExtra("category_id"));
    }

    @Test
    public void categoryTextsShowOnlyThatCategoryWithAnAdSlot() {
        // Trace with 2: three texts become text, text, ad slot, text, four rows with the ad at
        // position 2.
        ApiResources.text_list_ads = 2;
        Activity screen = category(CategoryTextActivity.class, "1", "Love");
        // The category's three texts, and the ad slot after the second, which hides none of them.
        RecyclerView texts = screen.findViewById(R.id.recyclerViewText);
        // Waiting for row 3 to be bound keeps the holder lookups below from returning null.
        assertTrue(AppRun.await(() -> count(screen, R.id.recyclerViewText) == 4 && texts.findViewHolderForAdapterPosition(3) != null));
        assertEquals(TextAdapter.ITEM_VIEW_TYPE_AD, texts.getAdapter().getItemViewType(2));
        assertEquals("Every love story is beautiful, but ours is my favourite.",
                ((TextView) texts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textQuotes)).getText().toString());
        assertEquals("With you, every day feels like a festival.",
                ((TextView) texts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.textQuotes)).getText().toString());
        texts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the start is checked, which is enough to tell that the second row's quote, not the
        // first, was copied.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Every love story"));
    }
}
