/*
 * Groups province names by first character: each Letter holds firstchar and the child names under
 * it.
 */
package com.zalvotro.photon.domain;

import java.util.List;

public class ProvinceBean {
    private List<Letter> provinces;

    /**
     * Gives read-only access to the provinces field; this class offers no setter for it.
     */
    public List<Letter> getProvince() {
        return provinces;
    }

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
