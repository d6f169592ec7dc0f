package com.zalvotro.photon.model;

/**
 * The reply to a journal record. The app reads none of it.
 */
public class JournalBean {
}
