/*
 * Extends PetAdapter's rows with a dim for locked pets, and offers setData as another name for
 * setPets.
 */
package com.calsalix.petshow.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsalix.petshow.bean.PetInfo;

import java.util.ArrayList;

/**
 * The pet grid of the my-pets screen: PetAdapter's rows, with locked pets dimmed.
 */
public class PetGridAdapter extends PetAdapter {

    public PetGridAdapter(Context context) {
        super(context);
    }

    public void setData(ArrayList<PetInfo> data) {
        setPets(data);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        View row = super.getView(position, view, viewGroup);
        // Alpha is set on every bind, both ways, so a reused row from a locked pet returns to full
        // opacity: locked pets get 0.35, others 1.
        row.setAlpha(pets.get(position).isLock() ? 0.35F : 1F);
        return row;
    }
}
