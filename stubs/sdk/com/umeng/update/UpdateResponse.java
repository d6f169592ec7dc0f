/*
 * Stand-in for the Umeng update SDK's description of an update, which no registry serves: the
 * stand-in never finds an update, so none is ever made.
 */
package com.umeng.update;

public class UpdateResponse {
}
