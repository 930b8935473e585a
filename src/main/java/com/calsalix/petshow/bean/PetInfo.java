/*
 * Data holder for one desktop pet, with public fields and a getter and setter for each. It
 * implements Serializable, so a whole PetInfo can be put into an Intent or Bundle extra.
 */
package com.calsalix.petshow.bean;

import java.io.Serializable;

/**
 * A desktop pet: its names, background and skill art, group type (0/1/2) and lock state.
 */
public class PetInfo implements Serializable {
    public String name;
    public String gifName;
    public String bgGifName;
    /**
     * An Android resource id, left at 0 until set; 0 is not a valid resource id. skillResourceId
     * below works the same way, while gifName and bgGifName hold names rather than ids.
     */
    public int bgResourceId;
    public String skillDesc;
    public int skillResourceId;
    public int type;
    /**
     * Every new PetInfo starts locked and stays locked until setLock(false) or a direct write to
     * this public field.
     */
    public boolean lock = true;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGifName() {
        return gifName;
    }

    public void setGifName(String gifName) {
        this.gifName = gifName;
    }

    public String getBgGifName() {
        return bgGifName;
    }

    public void setBgGifName(String bgGifName) {
        this.bgGifName = bgGifName;
    }

    public int getBgResourceId() {
        return bgResourceId;
    }

    public void setBgResourceId(int bgResourceId) {
        this.bgResourceId = bgResourceId;
    }

    public String getSkillDesc() {
        return skillDesc;
    }

    public void setSkillDesc(String skillDesc) {
        this.skillDesc = skillDesc;
    }

    public int getSkillResourceId() {
        return skillResourceId;
    }

    public void setSkillResourceId(int skillResourceId) {
        this.skillResourceId = skillResourceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }
}
