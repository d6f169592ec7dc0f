/*
 * Holds school search results, each Item giving a name, province, city and district.
 */
package com.zalvotro.photon.domain;

import java.util.ArrayList;

public class SchoolBean {
    public ArrayList<Item> results;

    public class Item {
        public String name;
        public String province;
        public String city;
        public String district;
    }
}
