/*
 * Wraps a list of PetInfo pets in one object, read and replaced through its getter and setter.
 */
package com.calsalix.petshow.bean;

import java.util.ArrayList;

public class PetHistoryData {
    public ArrayList<PetInfo> petInfos;

    public ArrayList<PetInfo> getPetInfos() {
        return petInfos;
    }

    public void setPetInfos(ArrayList<PetInfo> petInfos) {
        this.petInfos = petInfos;
    }
}
