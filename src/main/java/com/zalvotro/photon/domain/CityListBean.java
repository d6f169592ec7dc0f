/*
 * A node in a city tree: a name, a special flag, and child nodes in sub, which may be null.
 */
package com.zalvotro.photon.domain;

import java.util.ArrayList;

public class CityListBean {
   public String name;
   public boolean special;
   public ArrayList<CityListBean> sub;
}
