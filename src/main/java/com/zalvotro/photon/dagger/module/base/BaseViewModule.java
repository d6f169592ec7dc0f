package com.zalvotro.photon.dagger.module.base;

/**
 * ViewModule基类
 */
public class BaseViewModule {}
