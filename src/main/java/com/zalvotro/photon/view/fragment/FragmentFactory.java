/*
 * Hands out one shared instance per FragmentName. The first request builds the fragment and stores
 * it in a static cache, and later requests return that same object.
 */
package com.zalvotro.photon.view.fragment;

import android.support.v4.app.Fragment;
import android.util.LruCache;

import com.zalvotro.photon.view.fragment.errorbook.ModuleErrorBookFragment;
import com.zalvotro.photon.view.fragment.errorbook.PaperErrorBookFragment;

public class FragmentFactory {

    /**
     * Room for 7 entries, one per FragmentName value, so with the default size of 1 per entry
     * nothing is evicted once all are built.
     */
    private static LruCache<FragmentName, Fragment> mFragmentCache = new LruCache<>(7);

    public static Fragment create(FragmentName fragmentName) {
        Fragment f = mFragmentCache.get(fragmentName);

        if (f == null) {
            switch (fragmentName) {
                case HOME:
                    f = new HomeFragment();
                    break;
                case SEARCH:
                    f = new SearchFragment();
                    break;
                case REPORT:
                    f = new ReportFragment();
                    break;
                case ERRORBOOK:
                    f = new ErrorBookFragment();
                    break;
                case MY:
                    f = new MyFragment();
                    break;
                case PAPER_ERRORBOOK:
                    f = new PaperErrorBookFragment();
                    break;
                case MODULE_ERRORBOOK:
                    f = new ModuleErrorBookFragment();
                    break;
                default:
                    throw new RuntimeException("the fragment of this position unexit");
            }
            // Only newly built fragments are stored; a cache hit returns without touching the
            // switch.
            mFragmentCache.put(fragmentName, f);
        }
        return f;
    }
}
