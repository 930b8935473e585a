/*
 * Shows every pet in a grid with an unlocked/total counter. loadPets flattens the grouped lists
 * from MediaPetUtils and unlocks each pet whose name appears in the stored pet history. It then
 * shows the count, hands the list to PetGridAdapter and opens PetDetailsActivity for a tapped pet.
 */
package com.calsalix.petshow.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.calsalix.petshow.R;
import com.calsalix.petshow.adapter.PetGridAdapter;
import com.calsalix.petshow.base.BaseActivity;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.utils.MediaPetUtils;
import com.calsalix.petshow.utils.PrefsStore;

import java.util.ArrayList;

/*
*
* 我的宠物
*
* */
public class MyPetActivity extends BaseActivity {

    @BindView(R.id.tv_count)
    public TextView tv_count;
    @BindView(R.id.gv_pet)
    public GridView gv_pet;

    public PetGridAdapter petAdapter;
    /**
     * loadPets appends to this list without clearing it first; grid positions index into this same
     * list.
     */
    public ArrayList<PetInfo> pets = new ArrayList<>();//宠物列表

    @Override
    public void initData() {
        setTitleText( "我的宠物");

        loadPets();

    }

    public final void loadPets(){
        // The stored history may be null, and the unlocking loop below is skipped in that case.
        ArrayList<PetInfo> petHistory = PrefsStore.getPetHistory(this);
        ArrayList<ArrayList<PetInfo>> baseDatas = MediaPetUtils.loadPetList(this);
        for (int i = 0; i < baseDatas.size(); i++) {
            pets.addAll(baseDatas.get(i));
        }

        int curGetPetCount = 0;
        if(petHistory != null){
            for (int i = 0; i < petHistory.size(); i++) {
                for (int j = 0; j < pets.size(); j++) {
                    // Names are compared with equals, and every matching pair adds one. For
                    // example, a history name that appears twice adds 2 to the count, while pets
                    // with no name in the history stay as they are.
                    if(petHistory.get(i).getName().equals(pets.get(j).getName())){
                        pets.get(j).setLock(false);
                        curGetPetCount++;
                    }
                }
            }
        }
        // For example, 3 matches among 20 pets shows "3/20".
        tv_count.setText(curGetPetCount+"/"
                +pets.size());

        petAdapter = new PetGridAdapter(this);
        gv_pet.setAdapter(petAdapter);

        petAdapter.setData(pets);

        gv_pet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position indexes pets directly, which matches the list given to the adapter.
                PetDetailsActivity.launch(MyPetActivity.this,pets.get(position));
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_pet;
    }
}
