/*
 * A scan item for one sub-question. Its URL points at the item's HTML with the sub-question index,
 * and its label combines the item and question numbers.
 */
package com.zalvotro.photon.model.exam;

import com.zalvotro.photon.global.Constants;

public class DetailScanItem extends ScanItem {

    //比如"1."的情况，只需要显示第一个“1”即可
    private boolean isOnly;

    @Override
    public String getUrl() {
        // qno carries the zero-based qindex in the URL fragment.
        return String.format("%sv1.0/math/item/%s?format=html#qno=%d", Constants.BASE_URL, itemId, qindex);
    }

    @Override
    public String getIndexString() {
        // Both numbers are zero-based and shifted by one: itemNum 2 and qindex 1 give "3.2", or
        // "3" when isOnly is set.
        return isOnly ? String.format("%d", itemNum + 1) : String.format("%d.%d", itemNum + 1, qindex + 1);
    }

    public void setIsOnly(boolean isOnly) {
        this.isOnly = isOnly;
    }

}
