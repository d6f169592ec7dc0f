/*
 * Hands out one shared Fragment for each FragmentName. It creates the fragment on the first
 * request and keeps it in a static LRU cache, so later requests get the same instance back.
 */
package com.zalvotro.photon.fragment;

import android.support.v4.app.Fragment;
import android.util.LruCache;

import com.zalvotro.photon.fragment.errorbook.ModuleErrorBookFragment;
import com.zalvotro.photon.fragment.errorbook.PaperErrorBookFragment;

public class FragmentFactory {
    /**
     * The capacity of 7 counts entries, one per name, and FragmentName has seven constants, so a
     * full set fits. An added constant would evict the least recently used fragment, and the next
     * request for that name would build a new one.
     */
    private static LruCache<FragmentName, Fragment> mFragmentCache = new LruCache<>(7);

    public static Fragment create(FragmentName fragmentName) {
        // LruCache rejects a null key with a NullPointerException, so a null name fails here. A
        // hit also marks the entry as recently used.
        Fragment fragment = mFragmentCache.get(fragmentName);
        if (fragment == null) {
            switch (fragmentName) {
                case HOME:
                    fragment = new HomeFragment();
                    break;
                case SEARCH:
                    fragment = new SearchFragment();
                    break;
                case REPORT:
                    fragment = new ReportFragment();
                    break;
                case ERRORBOOK:
                    fragment = new ErrorBookFragment();
                    break;
                case MY:
                    fragment = new MyFragment();
                    break;
                case PAPER_ERRORBOOK:
                    fragment = new PaperErrorBookFragment();
                    break;
                case MODULE_ERRORBOOK:
                    fragment = new ModuleErrorBookFragment();
                    break;
                // Reached only for a FragmentName constant that has no case above.
                default:
                    throw new RuntimeException("the fragment of this position unexit");
            }
            mFragmentCache.put(fragmentName, fragment);
        }
        return fragment;
    }

}
