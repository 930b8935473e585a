/*
 * Three nested classes mirror the server JSON: PackageBean holds config, config holds the price
 * list, and each entry has an id, a name and an amount.
 */
package com.calsalix.petshow.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pay page's packages: config.price lists each price with its amount in fen.
 */
public class PackageBean {
    public ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public static class ConfigBean {
        public ArrayList<PriceBean> price;

        /**
         * Returns the stored ArrayList itself, typed as List, so changes through it change this
         * bean; it is null when no price list came.
         */
        public List<PriceBean> getPrice() {
            return price;
        }

        public static class PriceBean {
            public int id;
            public String name;
            /**
             * An int in fen, so 1990 stands for 19.90 yuan.
             */
            public int amount;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
