/*
 * Mixes helpers for app-wide state and device media. It edits the selection-flag map held on
 * MyApplication, lists JPEG and PNG images and all videos from the external MediaStore, builds the
 * fixed pet catalog grouped into three categories, and checks the current user's membership
 * against the clock. The media loaders and the catalog builder read through the caller's Context
 * and build new lists on each call. The flag map is static state shared with the rest of the app
 * and is created on the first put.
 */
package com.calsalix.petshow.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.calsalix.petshow.MyApplication;
import com.calsalix.petshow.bean.MediaDetailsInfo;
import com.calsalix.petshow.bean.PetInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaPetUtils {

    /**
     * A missing map or a missing key leaves everything unchanged.
     */
    public static void removeSelection(String key){
        if (MyApplication.flagMap != null){
            if (MyApplication.flagMap.containsKey(key)){
                MyApplication.flagMap.remove(key);
            }
        }
    }

    /**
     * Creates the map on first use; an existing key is overwritten.
     */
    public static void putSelection(String key,Boolean flag){
        if (MyApplication.flagMap == null){
            MyApplication.flagMap = new HashMap<>();
        }
        MyApplication.flagMap.put(key,flag);
    }

    // count is not used; the list is returned as given
    public static ArrayList<MediaDetailsInfo> nonNullList(int count,ArrayList<MediaDetailsInfo> list){
        if (list == null){
            return null;
        }
        return list;
    }
    public static ArrayList<MediaDetailsInfo> loadImages(Context context) {
        ArrayList<MediaDetailsInfo> infos = new ArrayList<>();
        // Only rows whose MIME type is image/jpeg or image/png are read, newest modified first.
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME};
        Cursor query = resolver.query(imageUri,
                projection,
                MediaStore.Files.FileColumns.MIME_TYPE + "=? or " + MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Files.FileColumns.DATE_MODIFIED + " desc");

        if (query != null) {
            while (query.moveToNext()) {
                // The DATA column holds the file path, stored as the item's imgUrl, and every
                // image item is given type "1".
                String imgUrl = query.getString(query.getColumnIndex(projection[1]));
                int size = query.getInt(query.getColumnIndex(projection[2])) / 1024;
                String title = query.getString(query.getColumnIndex(projection[3]));
                MediaDetailsInfo info = new MediaDetailsInfo();
                info.setImgUrl(imgUrl);
                info.setType("1");
                info.setTitle(title);
                infos.add(info);
            }
            // The cursor is closed once all rows are read; a null cursor gives an empty list.
            query.close();
        }
        return infos;
    }

    public static ArrayList<MediaDetailsInfo> loadVideos(Context context) {
        // Unlike loadImages, a null context or cursor gives null rather than an empty list, and no
        // filter or sort order is applied.
        if (context != null){
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null){
                ArrayList<MediaDetailsInfo> videoList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow raises IllegalArgumentException if a column is absent;
                    // only the path is stored on each item.
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                    String uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    MediaDetailsInfo detailsInfo = new MediaDetailsInfo();
                    detailsInfo.setImgUrl(uri);
                    videoList.add(detailsInfo);
                }
                cursor.close();
                return videoList;
            }
        }
        return null;
    }

    /**
     * Returns three lists in fixed order: 10 hot pets of type 0, 7 game pets of type 1 and 16 cute
     * pets of type 2. Drawables are found by name as prefix_index_bg and prefix_index_skill, so
     * asset names must follow that scheme; getIdentifier returns 0 when no drawable has that name.
     */
    public static ArrayList<ArrayList<PetInfo>> loadPetList(Context context){
        ArrayList<ArrayList<PetInfo>> petList = new ArrayList<>();
        // Names and skills line up by index, and a null skill leaves that pet with no skill image
        // or skill text.
        String hotNames[] = {"成年唐三","成年小舞","迪迦","海绵宝宝","金","赛罗","贴贴","小舞唐三CP","新年小舞","羡羡与汪叽"};
        String hotSkills[] = {null,"甜蜜攻击","闪耀迪迦",null,null,"赛罗冲击",null,"武魂融合技","火树银花","阳春白雪"};
        ArrayList<PetInfo> infos = new ArrayList<>();
        // The bound 10 is the length of both arrays, so shortening either one would throw inside
        // the loop.
        for (int i = 0;i< 10;i++){
            PetInfo petInfo = new PetInfo();
            petInfo.setGifName("hot_"+i+"_gif");
            petInfo.setBgResourceId(context.getResources().getIdentifier("hot_"+i+"_bg", "drawable", context.getPackageName()));
            petInfo.setName(hotNames[i]);
            if (!TextUtils.isEmpty(hotSkills[i])){
                petInfo.setSkillResourceId(context.getResources().getIdentifier("hot_"+i+"_skill", "drawable", context.getPackageName()));
                petInfo.setSkillDesc(hotSkills[i]);
            }
            petInfo.setType(0);
            infos.add(petInfo);
        }
        petList.add(infos);

        String gameNames[] = {"嫦娥","大乔","貂蝉","哪吒","王昭君","小乔","瑶"};
        String gameSkills[] = {"月璇","甜蜜恋风","魅惑","九味真火","凛冬将至","绽放之舞","风飒木萧"};
        infos = new ArrayList<>();
        for (int i = 0; i < 7; i++){
            PetInfo petInfo = new PetInfo();
            petInfo.setGifName("game_" + i +"_gif");
            petInfo.setBgResourceId(context.getResources().getIdentifier("game_"+i+"_bg", "drawable", context.getPackageName()));
            petInfo.setName(gameNames[i]);
            if (!TextUtils.isEmpty(gameSkills[i])){
                petInfo.setSkillResourceId(context.getResources().getIdentifier("game_"+i+"_skill", "drawable", context.getPackageName()));
                petInfo.setSkillDesc(gameSkills[i]);
            }
            petInfo.setType(1);
            infos.add(petInfo);
        }
        petList.add(infos);

        String cuteNames[] = {"哆哆","金小虎","刻晴","蓝忘机","凌春","洛天依","萌小虎","迷斯拉","鸣人","陌裳","年小兽","孙悟空","魏无羡","小花仙夏安安","小猪猪","朱竹清"};
        String cuteSkills[] = {null,null,"元素爆发","清心音",null,"旋风之舞","白虎击","迷斯拉的火焰","曝气","灿若繁星","年兽来啦",null,"鬼笛陈情","奇迹花的圣歌",null,"幽冥领域"};
        infos = new ArrayList<>();
        for (int i = 0; i < 16; i++){
            PetInfo petInfo = new PetInfo();
            petInfo.setGifName("cute_" + i + "_gif");
            // Pet 6 uses a background named as an animation instead of a drawable id.
            if (i == 6){
                petInfo.setBgGifName("cute_6_bg");
            }else {
                petInfo.setBgResourceId(context.getResources().getIdentifier("cute_"+i+"_bg", "drawable", context.getPackageName()));
            }
            petInfo.setName(cuteNames[i]);
            if (!TextUtils.isEmpty(cuteSkills[i])){
                petInfo.setSkillResourceId(context.getResources().getIdentifier("cute_"+i+"_skill", "drawable", context.getPackageName()));
                petInfo.setSkillDesc(cuteSkills[i]);
            }
            petInfo.setType(2);
            infos.add(petInfo);
        }
        petList.add(infos);

        return petList;
    }
    /**
     * valid user`s membership
     * @return  true: membership not expired
     */
    public static boolean isMemberActive() {
        // Active means status "1" and a memberEnd later than now in epoch milliseconds. No user,
        // any other status, or an end at or before now gives false; an end 1,000 ms ahead gives
        // true.
        if(MyApplication.getUserInfo() != null && "1".equals(MyApplication.getUserInfo().getMemberStatus())){
            if (System.currentTimeMillis() < MyApplication.getUserInfo().getMemberEnd()){
                return true;
            }
        }
        return false;
    }
}
