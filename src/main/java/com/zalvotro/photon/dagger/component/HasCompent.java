/*
 * Generic contract for an object that hands out a component of type T.
 */
package com.zalvotro.photon.dagger.component;

public interface HasCompent<T> {
    public T getComponent();
}
