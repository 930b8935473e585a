package com.calsalix.petshow.bean;

/**
 * A media category tab: the server's category id and its name.
 */
public class CategoryBean {
    public int id;
    public String name;
    public int type;

    public CategoryBean(int id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public CategoryBean(int id, String name) {
        this(id, name, 0);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
