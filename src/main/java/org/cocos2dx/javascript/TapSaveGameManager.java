/*
 * Connects the JS game layer to the TapGameSave cloud-save SDK. Each public method starts an
 * asynchronous RxJava request, and its observer reports the result by building a JS call string
 * and passing it to AppActivity.CallBackTS. InquireCloundSaveData fills the shared
 * list_TapGameSaves cache. The update-delete, delete and get calls look saves up only in that
 * cache, so they find nothing until a query has succeeded. Replies carry a "1" or "0" status, an
 * underscore, then records whose fields are joined by @ and whose records are joined by ~. Each
 * reply is escaped by escapeJsString before it goes into a single-quoted JS literal.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import cn.leancloud.types.LCNull;

import com.tapsdk.bootstrap.gamesave.TapGameSave;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TapSaveGameManager {

    private static TapSaveGameManager instance;
    private static String TAG = "============jswrapper TapTap============";

    /**
     * With the && guard, the JS expression evaluates to false instead of throwing when the bridge
     * object is not defined yet.
     */
    private static final String js_checkNJBridge = "typeof NativeJavaBridge !== 'undefined' && ";


    /**
     * The query replaces this cache; the save, delete and delete-for-update observers add to it or
     * remove from it.
     */
    private ArrayList<TapGameSave> list_TapGameSaves = new ArrayList<TapGameSave>();

    /**
     * Creates the instance lazily on first call, without locking.
     */
    public static TapSaveGameManager Instance(){
        if (instance == null) {
            instance = new TapSaveGameManager();
        }
        return instance;
    }



    /***************************************************************
     * TapTap 云存档回调相关
     **************************************************************/

    /**
     * 每个存档之间用 ~ 分隔，存档内字段用 @ 分隔：
     * cur_array[0] ==> objectId , cur_array[1] ==> summary , cur_array[2] ==> playedTime , cur_array[3] ==> progress ,cur_array[4] ==> timestamp
     *
     * 1~1@1@1@1@1~2@2@2@2@2
     * @param str 1 成功  0 失败
     */
    private void CallBack_InquireCloudSaveData(String str)
    {
        // An empty cache leaves this as "", so the reply is just "1_" or "0_".
        String dataStr = "";
        if(list_TapGameSaves.size()>0)
        {
            for (int i = 0; i < list_TapGameSaves.size(); i++) {
                // The first record is written without a separator, so two saves give
                // "id1@sum1@time1@prog1@ms1~id2@...", with no leading ~.
                if (i == 0)
                {
                    dataStr = list_TapGameSaves.get(i).getObjectId() +
                            "@" + list_TapGameSaves.get(i).getSummary() +
                            "@" + list_TapGameSaves.get(i).getPlayedTime() +
                            "@" + list_TapGameSaves.get(i).getProgressValue() +
                            "@" + list_TapGameSaves.get(i).getCreatedAt().getTime();
                }
                else
                {
                    dataStr += "~" + list_TapGameSaves.get(i).getObjectId() +
                            "@" + list_TapGameSaves.get(i).getSummary() +
                            "@" + list_TapGameSaves.get(i).getPlayedTime() +
                            "@" + list_TapGameSaves.get(i).getProgressValue() +
                            "@" + list_TapGameSaves.get(i).getCreatedAt().getTime();
                }
            }
        }

        // The whole "status_data" string is escaped together, so a quote or backslash inside a
        // summary cannot end the JS string literal.
        String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBack_TapTapInquireCloudSaveData('" + escapeJsString(str + "_" + dataStr) + "');";
        AppActivity.CallBackTS(callCCBack);
    }

    /**
     * @param str 1_uid
     */
    private void CallBackCCC_UpdateToDeleteCloudSaveData(String str)
    {
        // The caller passes the status and objectId already joined, for example "1_" + uid.
        String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBackCCC_TapTapUpdateToDeleteCloudSaveData('" + escapeJsString(str) + "');";
        AppActivity.CallBackTS(callCCBack);
    }


    /**
     * @param str 存档数据，为 null 时回调空字符串
     */
    private void CallBackCCC_RecoverCloudSaveData(byte[] str)
    {
        try {
            // A failed download and an unknown ID both reach this branch, and in both cases the JS
            // side gets an empty string.
            if(str==null)
            {
                Log.d(TAG, "CallBackCCC_RecoverCloudSaveData str===>: is Null");
                String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBackCCC_TapTapRecoverCloudSaveData('" + "" + "');";
                AppActivity.CallBackTS(callCCBack);
            }
            else {
                // The downloaded bytes are decoded as UTF-8 text before they are escaped and
                // handed to JS.
                String newStr = new String(str, "UTF-8");
                Log.d(TAG, "CallBackCCC_RecoverCloudSaveData str===>: not null ");

                String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBackCCC_TapTapRecoverCloudSaveData('" + escapeJsString(newStr) + "');";
                AppActivity.CallBackTS(callCCBack);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.d(TAG, "CallBackCCC_RecoverCloudSaveData UnsupportedEncodingException==>: "+e.getMessage());
        }
    }




    /**
     * @param str 1 成功  0 失败
     */
    private void CallBackCCC_DeleteCloudSaveData(String str)
    {
        // DeleteCloudSaveData calls this once per save, so deleting three saves sends three
        // separate replies.
        String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBackCCC_TapTapDeleteCloudSaveData('" + escapeJsString(str) + "');";
        AppActivity.CallBackTS(callCCBack);
    }

    /**
     * @param str1 1 成功  0 失败
     * objectId @ summary @ playedTime @ progress @ createAt.getTime
     */
    private void CallBackCCC_CreateCloudSaveData(String str1,TapGameSave tapGameSave)
    {
        String str = "";
        // A null save, which is what the failure path passes, gives an empty record and so the
        // reply "0_".
        if(tapGameSave!=null)
        {
            // Fields are in the same order as a query record; the timestamp is the creation time
            // in milliseconds.
            str = tapGameSave.getObjectId() + "@" + tapGameSave.getSummary()
                    + "@" + tapGameSave.getPlayedTime() +  "@" + tapGameSave.getProgressValue()+"@" + tapGameSave.getCreatedAt().getTime();
        }

        String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBack_TapTapCreateSaveData('" + escapeJsString(str1 + "_" + str) + "');";
        AppActivity.CallBackTS(callCCBack);
    }

    /**
     * Builds the same record format as the create reply but calls a different JS function.
     */
    private void CallBackCCC_UpdateCloudSaveData(String str1,TapGameSave tapGameSave)
    {
        String str = "";
        if(tapGameSave!=null)
        {
            str = tapGameSave.getObjectId() + "@" + tapGameSave.getSummary()
                    + "@" + tapGameSave.getPlayedTime() +  "@" + tapGameSave.getProgressValue()+"@" + tapGameSave.getCreatedAt().getTime();
        }

        String callCCBack = js_checkNJBridge + "NativeJavaBridge.instance.CallBack_TapTapUpdateSaveData('" + escapeJsString(str1 + "_" + str) + "');";
        AppActivity.CallBackTS(callCCBack);
    }

    /**
     * String.valueOf turns null into the text "null". Each character is checked once, so doubling
     * the backslashes cannot re-escape the escapes added after it.
     */
    private static String escapeJsString(String value)
    {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c == '"') {
                sb.append("\\\"");
            } else if (c == '\n') {
                sb.append("\\n");
            } else if (c == '\r') {
                sb.append("\\r");
            } else if (c < 0x20 || c == 0x2028 || c == 0x2029 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }







    /**
     * Refreshes the cache from the server and reports every save it holds.
     */
    public void InquireCloundSaveData(){
        Log.d(TAG, "开始查询存档");
        // The cache is cleared before the fetch, so if the fetch fails it stays empty and the JS
        // side gets "0_".
        list_TapGameSaves.clear();
        TapGameSave.getCurrentUserGameSaves().
                subscribe(new Observer<List<TapGameSave>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull List<TapGameSave> tapGameSaves) {
                        Log.d(TAG, "查询存档成功===>:"+tapGameSaves.size());
                        if(tapGameSaves.size()>0){
                            for (int i=0;i<tapGameSaves.size();i++){
                                list_TapGameSaves.add(tapGameSaves.get(i));
                            }
                        }
                        // The reply is sent from onNext, so it comes after this batch has been
                        // appended to the cache.
                        CallBack_InquireCloudSaveData("1");
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        Log.d(TAG, "查询存档失败===>:"+e.getMessage());
                        e.printStackTrace();
                        // On error, whatever the cache holds at this point goes out with a "0"
                        // status.
                        CallBack_InquireCloudSaveData("0");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }




    /**
     * 直接使用覆盖保存
     * saveSummery 格式：playedTime_progress_cover
     */
    public void UpdateCloudSaveData(String gameFilePath,String gameName,String gameDesc,String gameTimestamp,final String saveSummery)
    {
        /**
         * 使用本地的文件路径来实现文件保存
         */
        Log.d(TAG, "更新的存档之要创建个新存档");
        // Creates a new cloud save from a local file path. The JS layer uses it to overwrite a
        // save rather than to edit an existing record.
        Log.d(TAG, ":UpdateCloudSaveData saveFilePath===>:"+gameFilePath);
        Log.d(TAG, ":UpdateCloudSaveData saveDataName===>:"+gameName);
        Log.d(TAG, ":UpdateCloudSaveData saveDataDesc===>:"+gameDesc);
        Log.d(TAG, ":UpdateCloudSaveData saveTimestamp===>:"+gameTimestamp);
        Log.d(TAG, ":UpdateCloudSaveData param===>:"+saveSummery);
        final TapGameSave tapGameSave = new TapGameSave();
        tapGameSave.setGameFile(gameFilePath);
        tapGameSave.setName(gameName);
        tapGameSave.setSummary(gameDesc);
        // The timestamp is parsed as epoch milliseconds; text that is not numeric throws
        // NumberFormatException before any request starts.
        tapGameSave.setModifiedAt(TimestampToDate(Long.parseLong(gameTimestamp)));

        // For example, "120.5_3_cover.png" gives playedTime 120.5, progress 3 and cover
        // "cover.png". Empty fields are skipped, so "_3" sets only the progress.
        String[] arrLitterClip = saveSummery.split("_");
        if (arrLitterClip.length>0){
            if (!arrLitterClip[0].isEmpty()){
                tapGameSave.setPlayedTime(Double.parseDouble(arrLitterClip[0]));
            }
        }
        if (arrLitterClip.length>1){
            if (!arrLitterClip[1].isEmpty()){
                tapGameSave.setProgressValue(Integer.parseInt(arrLitterClip[1]));
            }
        }
        if (arrLitterClip.length>2){
            if (!arrLitterClip[2].isEmpty()){
                tapGameSave.setCover(arrLitterClip[2]);
            }
        }



        tapGameSave.saveInBackground().subscribe(new Observer<TapGameSave>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }


            @Override
            public void onNext(@NonNull TapGameSave tag) {
                Log.d(TAG, "更新的存档之创建存档保存成功===>:"+tag.toJSONString());
                //更新一下缓存列表
                if (list_TapGameSaves.size()>0){
                    // contains relies on TapGameSave equality. If it matches, the entry with the
                    // same objectId is replaced so the cache holds no duplicate; otherwise the
                    // saved object is appended.
                    if (list_TapGameSaves.contains(tag)){
                        Log.d(TAG, "更新的存档之创建存档保存成功_列表中存在的当前存档 覆盖");
                        for(int i=0;i<list_TapGameSaves.size();i++)
                        {
                            if(list_TapGameSaves.get(i).getObjectId().equals(tag.getObjectId()))
                            {
                                list_TapGameSaves.set(i,tag);
                                break;
                            }
                        }
                    }else {
                        Log.d(TAG, "更新的存档之创建存档保存成功_列表中不存在的当前存档 Add");
                        list_TapGameSaves.add(tag);
                    }
                }else {
                    list_TapGameSaves.add(tag);
                }
                //把存档信息回调给游戏层
                CallBackCCC_UpdateCloudSaveData("1",tag);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "更新的存档之创建存档保存失败===>:"+e.getMessage());
                // The failure reply is "0_" with no record.
                CallBackCCC_UpdateCloudSaveData("0",null);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * 更新的存档，要先删除个旧存档，再上传个新存档。
     */
    public void UpdateSaveDataNeedDeleteCloudSaveData(String uid)
    {
        // Deletes the first cached save whose objectId matches uid and reports "1_uid" or "0_uid".
        Log.d(TAG, "更新存档之查找要删除的存档");
        if(list_TapGameSaves.size()>0)
        {
            for(int i=0;i<list_TapGameSaves.size();i++)
            {
                // The loop breaks after the first match, so only one request starts even if IDs
                // repeat; a uid not in the cache gets no reply at all.
                if(list_TapGameSaves.get(i).getObjectId().equals(uid))
                {
                    Log.d(TAG, "更新存档之开始删除存档");
                    list_TapGameSaves.get(i).deleteInBackground()
                            .subscribe(new Observer<LCNull>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable d) {

                                }

                                @Override
                                public void onNext(@NonNull LCNull lcNull) {
                                    Log.d(TAG, "更新存档之删除存档成功===>"+lcNull);
                                    // The entry is found again by objectId, not by index, because
                                    // the cache may have changed before this asynchronous callback
                                    // runs.
                                    for(int j=0;j<list_TapGameSaves.size();j++)
                                    {
                                        if(list_TapGameSaves.get(j).getObjectId().equals(uid))
                                        {
                                            list_TapGameSaves.remove(j);
                                            CallBackCCC_UpdateToDeleteCloudSaveData("1_"+uid);
                                            break;
                                        }
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    Log.d(TAG, "删除存档失败===>:"+e.getMessage());
                                    CallBackCCC_UpdateToDeleteCloudSaveData("0_"+uid);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
                }
            }
        }
        else
        {
            // An empty cache returns without calling back to JS.
            Log.d(TAG, "更新存档之没有查找要删除的存档");
            return;
        }
    }

    /**
     * Deletes every cached save, one request per save, and replies once for each save.
     */
    public void DeleteCloudSaveData()
    {
        Log.d(TAG, "查找要删除的存档");
        if(list_TapGameSaves.size()>0)
        {
            Log.d(TAG, "开始删除存档");
            for(int i=0;i<list_TapGameSaves.size();i++)
            {
                // The save is captured in a final local, so each observer removes its own entry by
                // objectId whatever its index is when the callback runs.
                final TapGameSave tapGameSave = list_TapGameSaves.get(i);

                tapGameSave.deleteInBackground()
                        .subscribe(new Observer<LCNull>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {

                            }

                            @Override
                            public void onNext(@NonNull LCNull lcNull) {
                                Log.d(TAG, "删除存档成功===>"+lcNull);
                                for(int j=0;j<list_TapGameSaves.size();j++)
                                {
                                    if(list_TapGameSaves.get(j).getObjectId().equals(tapGameSave.getObjectId()))
                                    {
                                        list_TapGameSaves.remove(j);
                                        CallBackCCC_DeleteCloudSaveData("1");
                                        break;
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull Throwable e) {
                                Log.d(TAG, "删除存档失败===>:"+e.getMessage());
                                CallBackCCC_DeleteCloudSaveData("0");
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }else {
            // An empty cache sends no reply.
            Log.d(TAG, "没有查找要删除的存档");

        }
    }


    /**
     * Downloads the game file of the cached save whose objectId matches uid and passes its bytes
     * to the recover callback.
     */
    public void GetTapGameSaveData(String uid)
    {
        Log.d(TAG, "查找要获取的存档===>"+uid);
        if(list_TapGameSaves.size()>0)
        {
            for(int i=0;i<list_TapGameSaves.size();i++)
            {
                Log.d(TAG, i+"的TagGameSaveUID ===>:"+list_TapGameSaves.get(i).getObjectId());
                if(list_TapGameSaves.get(i).getObjectId().equals(uid))
                {
                    Log.d(TAG, "开始获取存档数据");
                    list_TapGameSaves.get(i).getGameFile().getDataInBackground().subscribe(new Observer<byte[]>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                        }

                        @Override
                        public void onNext(@NonNull byte[] bytes) {
                            Log.d(TAG, "获取存档数据成功");
                            CallBackCCC_RecoverCloudSaveData(bytes);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            Log.d(TAG, "获取存档数据失败===>:"+e.getMessage());
                            CallBackCCC_RecoverCloudSaveData(null);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    // The method returns once the first match is found, so later entries are never
                    // checked.
                    return;
                }
            }
            Log.d(TAG, "获取存档数据失败  找不到对应的存档ID");
            // An unknown uid in a non-empty cache is reported like a failed download, as an empty
            // string.
            CallBackCCC_RecoverCloudSaveData(null);
        }else {
            Log.d(TAG, "没有查找要获取的存档");
            // An empty cache returns without calling back to JS.
            return;
        }
    }




    private static Date TimestampToDate(long timestampValue)
    {
        // Date(long) reads the value as milliseconds since the epoch.
        Date date = new Date(timestampValue);
        Log.d(TAG, "TimestampToDate: ==>:"+date);
        return date;
    }

}
