package com.zalvotro.photon.auth;

import com.zalvotro.photon.PhotonApplication;
import com.zalvotro.photon.domain.ResultBean;
import com.zalvotro.photon.model.PriceCatalogBean;
import com.zalvotro.photon.presenter.http.Services;
import com.zalvotro.photon.presenter.http.subscrible.BaseSubscriber;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The server's photon prices by name ("register", "download_paper", "gen_report"). The sign is the
 * server's; callers take the absolute value.
 */
public class PriceCatalog {
    private final Map<String, Integer> mPrices = new HashMap<>();

    /**
     * 0 for a name the catalog does not hold (or before update() has returned).
     */
    public int getPrice(String name) {
        Integer price = mPrices.get(name);
        return price == null ? 0 : price;
    }

    /**
     * Fetches the catalog; the prices are replaced on the main thread.
     */
    public void update() {
        PhotonApplication.getRetrofit().create(Services.PriceService.class)
                .fetchPriceCatalog()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ResultBean<PriceCatalogBean>>() {
                    @Override
                    public void onNext(ResultBean<PriceCatalogBean> result) {
                        super.onNext(result);
                        mPrices.clear();
                        for (PriceCatalogBean bean : result.getResults()) {
                            mPrices.put(bean.getName(), bean.getPhoton());
                        }
                    }
                });
    }
}
