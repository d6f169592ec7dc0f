/*
 * Lists school entries, each holding a province, city, district and name as public strings.
 */
package com.zalvotro.photon.model;

import java.util.ArrayList;

public class SchoolBean {
    public class Item{
        public String province;
        public String name;
        public String district;
        public String city;
    }

    public ArrayList<Item> results;
}
