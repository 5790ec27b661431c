package com.alvimex.video.Util;

import java.util.List;

/**
 * The list adapters show an ad row at every position where position % (listAds + 1) == listAds
 * and index their items by position, so each ad row needs an entry of its own in the list.
 */
public class AdSlots {

    /**
     * Appends a page, putting a placeholder at each ad position first. With listAds = 2, a list
     * of a, b, c becomes a, b, placeholder, c, so no entry is hidden behind an ad.
     */
    public static void append(List<Object> items, List<?> page, int listAds) {
        for (Object entry : page) {
            if (items.size() % (listAds + 1) == listAds) {
                items.add(new Object());
            }
            items.add(entry);
        }
    }
}
