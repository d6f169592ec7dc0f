/*
 * Recursive node with a name, a special flag and child entries in sub.
 */
package com.zalvotro.photon.model;

import java.util.ArrayList;

public class CityListBean {
    public String     name;
    public boolean    special;
    public ArrayList<CityListBean> sub;
}
