/*
 * A scan item for a whole item. Its URL has no sub-question fragment, and its label is the
 * one-based item number, so itemNum 0 shows as "1".
 */
package com.zalvotro.photon.model.exam;

import com.zalvotro.photon.global.Constants;

public class SummaryScanItem extends ScanItem {
    public SummaryScanItem() {
    }

    @Override
    public String getUrl() {
        return String.format("%sv1.0/math/item/%s?format=html", Constants.BASE_URL, itemId);
    }

    @Override
    public String getIndexString() {
        return String.valueOf(itemNum + 1);
    }
}
