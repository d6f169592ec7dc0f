/*
 * Groups province names under a first character: each Letter holds that character and its list of
 * child names.
 */
package com.zalvotro.photon.model;

import java.util.List;

public class ProvinceBean {
    private List<Letter> provinces;

    public List<Letter> getProvince() {
        return provinces;
    }

    /**
     * This is an inner, non-static class, so each Letter instance is tied to an enclosing
     * ProvinceBean.
     */
    public class Letter {
        private String firstchar;
        private List<String> child;

        public String getFirstchar() {
            return firstchar;
        }

        public void setFirstchar(String firstchar) {
            this.firstchar = firstchar;
        }

        public List<String> getChild() {
            return child;
        }

        public void setChild(List<String> child) {
            this.child = child;
        }
    }
}
