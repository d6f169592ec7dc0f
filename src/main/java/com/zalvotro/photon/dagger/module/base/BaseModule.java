package com.zalvotro.photon.dagger.module.base;

/**
 * Module基类
 */
public class BaseModule {
}
