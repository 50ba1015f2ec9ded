package com.tapsdk.bootstrap.gamesave;

import android.os.Handler;
import android.os.Looper;

import cn.leancloud.LCFile;
import cn.leancloud.types.LCNull;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * Working replacement for the TapTap cloud-save SDK and its server, which are not here. A
 * process-wide list in memory stands in for the server: the current user's saves, in the order
 * they were saved. Like a server's, every result arrives later, posted to the main looper, never
 * before the call returns.
 */
public class TapGameSave {
    private static final List<TapGameSave> STORE = new ArrayList<>();

    private String gameFilePath;
    private String name;
    private String summary;
    private Date modifiedAt;
    private double playedTime;
    private int progressValue;
    private String cover;
    private String objectId;
    private Date createdAt;
    private LCFile gameFile;

    public void setGameFile(String localPath) {
        gameFilePath = localPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setModifiedAt(Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setPlayedTime(double playedTime) {
        this.playedTime = playedTime;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSummary() {
        return summary;
    }

    public double getPlayedTime() {
        return playedTime;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    /**
     * The file as it was saved: its bytes were read when the save was stored.
     */
    public LCFile getGameFile() {
        return gameFile;
    }

    /**
     * Reads the game file and stores the save under a new object id. A missing file is an error,
     * and nothing is stored.
     */
    public Observable<TapGameSave> saveInBackground() {
        return later(() -> {
            File file = new File(gameFilePath);
            if (!file.isFile()) {
                throw new FileNotFoundException("game file not found: " + gameFilePath);
            }
            gameFile = new LCFile(file.getName(), Files.readAllBytes(file.toPath()));
            objectId = UUID.randomUUID().toString().replace("-", "");
            createdAt = new Date();
            STORE.add(this);
            return this;
        });
    }

    public static Observable<List<TapGameSave>> getCurrentUserGameSaves() {
        return later(() -> new ArrayList<>(STORE));
    }

    /**
     * Removes the save from the store. A save that is not stored, never saved or deleted already,
     * is an error.
     */
    public Observable<LCNull> deleteInBackground() {
        return later(() -> {
            if (!STORE.remove(this)) {
                throw new IllegalStateException("game save not found: " + objectId);
            }
            return new LCNull();
        });
    }

    public String toJSONString() {
        Map<String, Object> fields = new HashMap<>();
        fields.put("objectId", objectId);
        fields.put("name", name);
        fields.put("summary", summary);
        fields.put("modifiedAt", modifiedAt == null ? null : modifiedAt.getTime());
        fields.put("playedTime", playedTime);
        fields.put("progressValue", progressValue);
        fields.put("cover", cover);
        fields.put("createdAt", createdAt == null ? null : createdAt.getTime());
        return new JSONObject(fields).toString();
    }

    private static <T> Observable<T> later(Callable<T> work) {
        Handler main = new Handler(Looper.getMainLooper());
        return Observable.fromCallable(work).subscribeOn(Schedulers.from(main::post));
    }
}
