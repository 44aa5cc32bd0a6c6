/*
 * Wraps the nested Qu type, which exposes only a name.
 */
package com.telrevo.wuhan.business.bean;

/**
 * 区
 */
public class QuBean {

    public static class Qu {
        private String name;

        public String getName() {
            return name;
        }
    }
}
