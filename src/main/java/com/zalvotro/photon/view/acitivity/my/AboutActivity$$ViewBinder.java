/*
 * Connects AboutActivity's five TextView fields to views in its layout. bind finds each required
 * view by id in the given source, casts it and stores it on the target, and unbind sets the same
 * fields back to null. The quoted field name goes to the finder, so a missing or wrongly typed
 * view is reported by that name.
 */
package com.zalvotro.photon.view.acitivity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalvotro.photon.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_about_rank, "field 'mTvRank'");
        target.mTvRank = finder.castView(view, R.id.tv_about_rank, "field 'mTvRank'");
        view = finder.findRequiredView(source, R.id.tv_about_advice, "field 'mTvAdvice'");
        target.mTvAdvice = finder.castView(view, R.id.tv_about_advice, "field 'mTvAdvice'");
        view = finder.findRequiredView(source, R.id.tv_about_updateret, "field 'mTvUpdateResult'");
        target.mTvUpdateResult = finder.castView(view, R.id.tv_about_updateret, "field 'mTvUpdateResult'");
        view = finder.findRequiredView(source, R.id.tv_about_version_name, "field 'mVersionName'");
        target.mVersionName = finder.castView(view, R.id.tv_about_version_name, "field 'mVersionName'");
        view = finder.findRequiredView(source, R.id.tv_about_cache, "field 'mCache'");
        target.mCache = finder.castView(view, R.id.tv_about_cache, "field 'mCache'");
    }

    @Override
    public void unbind(T target) {
        target.mTvRank = null;
        target.mTvAdvice = null;
        target.mTvUpdateResult = null;
        target.mVersionName = null;
        target.mCache = null;
    }
}
