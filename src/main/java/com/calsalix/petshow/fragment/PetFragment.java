/*
 * Shows pets in three tab groups. The view is bound by ButterKnife and the groups are loaded once
 * in onCreateView. selectTab then feeds the chosen group to the grid adapter and marks the
 * matching tab images. A second tab row, ll_tabTitle, appears only after the scroll view passes a
 * threshold, and both rows go through clickView to the same selectTab. Each group also gets one
 * random preview GIF, reshuffled when the fragment is created, when it resumes while not hidden,
 * and when it is shown again. selectedTab is the shared state that maps grid positions back to
 * pets for item clicks.
 */
package com.calsalix.petshow.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calsalix.petshow.R;
import com.calsalix.petshow.activity.PetDetailsActivity;
import com.calsalix.petshow.adUtils.DensityUtils;
import com.calsalix.petshow.adapter.PetAdapter;
import com.calsalix.petshow.bean.PetInfo;
import com.calsalix.petshow.utils.AssetUtils;
import com.calsalix.petshow.utils.ImageLoader;
import com.calsalix.petshow.utils.MediaPetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PetFragment extends Fragment {

    public Unbinder unbinder;

    /**
     * One list per tab. selectTab reads indices 0 to 2 and refreshPreviewImages writes preImages
     * by group index, so the group count must match the three bound image lists.
     */
    public ArrayList<ArrayList<PetInfo>> petGroups;

    @BindView(R.id.sv_pet)
    public NestedScrollView sv_pet;
    @BindView(R.id.ll_tabTitle)
    public LinearLayout ll_tabTitle;
    public PetAdapter adapter;

    @BindView(R.id.gv_pet)
    public GridView gv_pet;
    @BindViews({R.id.img_petTab0, R.id.img_petTab1, R.id.img_petTab2})
    public List<ImageView> petImages;

    @BindViews({R.id.img_petTab0_title, R.id.img_petTab1_title, R.id.img_petTab2_title})
    public List<ImageView> petTitleImages;

    @BindViews({R.id.img_pre0, R.id.img_pre1, R.id.img_pre2})
    public List<ImageView> preImages;
    public int scrollThreshold = 0;
    /**
     * Index of the group the adapter currently shows. Item clicks resolve positions against this
     * group, so it must change together with adapter.setPets.
     */
    public int selectedTab = 0;

    @OnClick({R.id.rl_petTab0, R.id.rl_petTab1, R.id.rl_petTab2, R.id.rl_petTab0_alt, R.id.rl_petTab1_alt, R.id.rl_petTab2_alt})
    public void clickView(View v) {
        // Each tab has a main view and an _alt copy in the scroll-revealed row, and both ids map
        // to the same index so the two rows stay in sync.
        switch (v.getId()) {
            case R.id.rl_petTab0:
            case R.id.rl_petTab0_alt:
                selectTab(0);
                break;
            case R.id.rl_petTab1:
            case R.id.rl_petTab1_alt:
                selectTab(1);
                break;
            case R.id.rl_petTab2:
            case R.id.rl_petTab2_alt:
                selectTab(2);
                break;
        }
    }

    public final void selectTab(int index) {
        for (int i = 0; i < petImages.size(); i++) {

            // Both image lists are marked, so the selected state shows in whichever row is
            // visible. For example, index 1 leaves only element 1 of each list selected.
            petImages.get(i).setSelected(i == index);
            petTitleImages.get(i).setSelected(i == index);

        }
        selectedTab = index;
        adapter.setPets(petGroups.get(index));
    }

    public final void refreshPreviewImages() {
        for (int i = 0; i < petGroups.size(); i++) {
            Random random = new Random();
            // nextInt(n) returns 0 to n-1 and throws IllegalArgumentException when n is 0, so
            // every group needs at least one pet.
            int index = random.nextInt(petGroups.get(i).size());
            ImageLoader.loadNoPlaceholder(getActivity(), AssetUtils.getGifAssetUrl(petGroups.get(i).get(index).getGifName()), preImages.get(i));
        }
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23, hence the M requirement on this
     * method.
     */
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so the layout's root params are not resolved against a
        // parent.
        View view = inflater.inflate(R.layout.fragment_pet, null);
        unbinder = ButterKnife.bind(this, view);
        // The groups and the adapter must exist before selectTab(0) below, which reads both.
        petGroups = MediaPetUtils.loadPetList(getActivity());
        adapter = new PetAdapter(getActivity());
        gv_pet.setAdapter(adapter);
        gv_pet.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the group last chosen by selectTab.
                PetDetailsActivity.launch(getActivity(), petGroups.get(selectedTab).get(position));
            }
        });
        // 设置滑动阈值为230dp（转换为px）
        scrollThreshold = DensityUtils.dp2px(getActivity(), 230.0F);

        // 设置滑动监听器
        sv_pet.setOnScrollChangeListener(new View.OnScrollChangeListener() {

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                System.out.println("滑动距离:" + scrollY);
                // scrollY is in pixels, the same unit as scrollThreshold after conversion.
                if (scrollY > scrollThreshold) {
                    // 滑动超过阈值时显示
                    ll_tabTitle.setVisibility(View.VISIBLE);
                } else {
                    // 未达到阈值时隐藏
                    ll_tabTitle.setVisibility(View.GONE);
                }
            }
        });
        selectTab(0);
        refreshPreviewImages();
        // Set last so onHiddenChanged refreshes previews only once the views and groups exist.
        isCreate = true;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound views, and a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
    public boolean isCreate=false;
    public boolean hidden=false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stored so onResume skips the preview refresh while the fragment is hidden.
        this.hidden=hidden;
        System.out.println("生命周期isCreate=====" + isCreate + "hidden===========" + hidden);

        if (isCreate&&hidden) {

        } else if (isCreate&&!hidden) {
            // Reshuffles the previews each time the created fragment is shown again.
            refreshPreviewImages();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println("生命周期onResume==========");
        if (!hidden) {
            refreshPreviewImages();
        }
    }
}
