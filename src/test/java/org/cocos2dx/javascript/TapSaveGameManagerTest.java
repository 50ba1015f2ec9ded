/*
 * Drives TapSaveGameManager against TapGameSave's in-memory save list, whose results are posted to
 * the main looper, so every call is followed by idle() before the scripts sent to the engine are
 * read from the log. Each save gets a new random id, so the tests take ids from the update
 * callback. Saves outlive a test within the process, so setup lists and deletes them first.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapSaveGameManagerTest {
    /**
     * Matches the success form of the update callback. Group 1 is the save's object id, made of
     * word characters because the store strips the dashes from a UUID, and group 2 is everything
     * after the @.
     */
    private static final Pattern SAVED = Pattern.compile("CallBack_TapTapUpdateSaveData\\('1_(\\w+)@(.*)'\\);");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private TapSaveGameManager manager;

    /** The saves live as long as the process: each test starts with none, through the manager. */
    @Before
    public void startWithNoSaves() {
        Robolectric.setupActivity(AppActivity.class);
        manager = TapSaveGameManager.Instance();
        // Inquiring first gives the manager the stored saves to delete. Clearing the log
        // afterwards keeps this cleanup's callbacks out of the tests' checks.
        manager.InquireCloundSaveData();
        idle();
        manager.DeleteCloudSaveData();
        idle();
        ShadowLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String callBack(String function, String argument) {
        // The exact script the manager sends for a callback; the typeof guard makes it do nothing
        // when NativeJavaBridge is not defined.
        return "typeof NativeJavaBridge !== 'undefined' && NativeJavaBridge.instance." + function + "('" + argument + "');";
    }

    private String lastSent() {
        List<String> sent = Scripts.sent();
        return sent.get(sent.size() - 1);
    }

    /** Saves a file with this content and gives the callback's matcher: the id, then the rest. */
    private Matcher save(String content, String summary) throws IOException {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // The summary is split on underscores: for example, "12.5_3_cover.png" gives played time
        // 12.5 and progress 3.
        manager.UpdateCloudSaveData(file.getPath(), "slot", "desc", "1700000000000", summary);
        idle();
        Matcher matcher = SAVED.matcher(lastSent());
        assertTrue(lastSent(), matcher.find());
        return matcher;
    }

    private String inquire() {
        manager.InquireCloundSaveData();
        idle();
        return lastSent();
    }

    @Test
    public void updateCreatesASaveFromTheLocalFile() throws IOException {
        Matcher saved = save("{\"level\":3}", "12.5_3_cover.png");

        // The fields after the id are the description, the played time, the progress and a
        // 13-digit millisecond time, joined by @; the cover is not among them.
        assertTrue(saved.group(2), saved.group(2).matches("desc@12\\.5@3@\\d{13}"));
        assertEquals(callBack("CallBack_TapTapInquireCloudSaveData", "1_" + saved.group(1) + "@" + saved.group(2)), inquire());
    }

    @Test
    public void emptyOrMissingSummaryPartsLeaveFieldsUnset() throws IOException {
        // "_7" leaves the played time empty, so it stays 0.0 while the progress is 7; an empty
        // summary keeps both defaults, 0.0 and 0.
        assertTrue(save("a", "_7").group(2).startsWith("desc@0.0@7@"));
        assertTrue(save("b", "").group(2).startsWith("desc@0.0@0@"));
    }

    @Test
    public void aMissingFileIsReportedAsFailureAndNothingIsStored() {
        manager.UpdateCloudSaveData(new File(folder.getRoot(), "none.json").getPath(), "slot", "desc", "1700000000000", "1_1_c");
        // Nothing is sent during the call itself, because the store posts its result to the main
        // looper.
        assertEquals(Collections.emptyList(), Scripts.sent());
        idle();

        // The failure arrives as 0_ with nothing after it, and a later inquiry returns 1_ with an
        // empty list, showing that the failed save was not stored.
        assertEquals(Arrays.asList(callBack("CallBack_TapTapUpdateSaveData", "0_")), Scripts.sent());
        assertEquals(callBack("CallBack_TapTapInquireCloudSaveData", "1_"), inquire());
    }

    @Test
    public void inquireListsEverySaveInOrder() throws IOException {
        Matcher first = save("a", "1_1_c");
        Matcher second = save("b", "2_2_c");

        // Saves are listed in the order they were stored, each as id@fields, with ~ between them.
        assertEquals(callBack("CallBack_TapTapInquireCloudSaveData", "1_" + first.group(1) + "@" + first.group(2)
                + "~" + second.group(1) + "@" + second.group(2)), inquire());
    }

    @Test
    public void getSaveDataSendsTheFileContentEscaped() throws IOException {
        String id = save("it's \"done\"\nnext", "1_1_c").group(1);
        // Inquires first so that the manager has the current saves when the id is looked up.
        inquire();

        manager.GetTapGameSaveData(id);
        idle();
        // The quote, the double quotes and the newline come back backslash-escaped, so the content
        // fits inside the single-quoted script argument.
        assertEquals(callBack("CallBackCCC_TapTapRecoverCloudSaveData", "it\\'s \\\"done\\\"\\nnext"), lastSent());

        manager.GetTapGameSaveData("unknown");
        idle();
        // An id the manager does not know gives an empty argument rather than a failure code.
        assertEquals(callBack("CallBackCCC_TapTapRecoverCloudSaveData", ""), lastSent());
    }

    @Test
    public void updateNeedDeleteRemovesThatSave() throws IOException {
        String first = save("a", "1_1_c").group(1);
        Matcher second = save("b", "2_2_c");
        inquire();

        manager.UpdateSaveDataNeedDeleteCloudSaveData(first);
        idle();
        // The callback echoes the deleted id after 1_, and the next inquiry lists only the other
        // save.
        assertEquals(callBack("CallBackCCC_TapTapUpdateToDeleteCloudSaveData", "1_" + first), lastSent());
        assertEquals(callBack("CallBack_TapTapInquireCloudSaveData", "1_" + second.group(1) + "@" + second.group(2)), inquire());
    }

    @Test
    public void deleteRemovesEveryCachedSave() throws IOException {
        save("a", "1_1_c");
        save("b", "2_2_c");
        inquire();
        ShadowLog.clear();

        manager.DeleteCloudSaveData();
        idle();
        String deleted = callBack("CallBackCCC_TapTapDeleteCloudSaveData", "1");
        // There is one callback per deleted save: two saves give two identical messages, each a
        // bare 1 with no id.
        assertEquals(Arrays.asList(deleted, deleted), Scripts.sent());
        assertEquals(callBack("CallBack_TapTapInquireCloudSaveData", "1_"), inquire());
    }
}
