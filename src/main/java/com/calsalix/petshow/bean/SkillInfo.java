/*
 * Pairs a skill name with an Android resource id through plain getters and setters; resourceId is
 * 0 and name is null until set.
 */
package com.calsalix.petshow.bean;

public class SkillInfo {
    public String name;
    public int resourceId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
