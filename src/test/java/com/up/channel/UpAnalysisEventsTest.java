package com.up.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.up.ads.SdkTestEnv;
import com.up.ads.analysis.AnalysisController;
import com.up.ads.ident.device.DeviceUtils;
import com.up.ads.strings.KeyTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

/** 内置统计: 事件先存入 SQLite, 成批上传, 上传成功后删除, 上传失败的留待下次. */
@RunWith(RobolectricTestRunner.class)
public class UpAnalysisEventsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalServer server = SdkTestEnv.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    private SQLiteDatabase openEventDb(int flags) {
        String name = KeyTable.dbNamePrefix + DeviceUtils.getHashedProcessName(context) + ".db";
        return SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), null, flags);
    }

    /** 事件表中各行的 key */
    private List<String> storedKeys() {
        List<String> keys = new ArrayList<>();
        try (SQLiteDatabase db = openEventDb(SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT key FROM " + KeyTable.EVENT_TABLE, null)) {
            while (cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        }
        return keys;
    }

    /** 从第 from 批起, 是否有一批上传同时带着两个事件 */
    private boolean aBatchHoldsBoth(int from) {
        List<LocalServer.Request> uploads = server.requests("/analytics/upload");
        for (LocalServer.Request upload : uploads.subList(Math.min(from, uploads.size()), uploads.size())) {
            List<String> keys = new ArrayList<>();
            try {
                JSONArray rows = new JSONArray(upload.body);
                for (int i = 0; i < rows.length(); i++) {
                    keys.add(rows.getJSONObject(i).getString(KeyTable.COLUMN_KEY));
                }
            } catch (JSONException e) {
                throw new AssertionError(upload.body, e);
            }
            if (keys.contains("t1_level_start") && keys.contains("t1_click")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void eventsAreStoredUploadedInOneBatchAndLeaveTheTableAFailedUploadKeepsThem() throws Exception {
        server.setData("analytics.properties", "s_config=default\nevent.t1_muted=0");
        server.fail("/analytics/upload", 500);
        UpAnalysis.init(context, "app_t1", "T1 Game");
        UpAnalysis.log(context, "t1_level_start", Collections.singletonMap("level", "3"));
        UpAnalysis.count(context, "t1_click");

        // 上传失败: 两个事件同在一批发出, 仍留在表中
        assertTrue(SdkTestEnv.waitUntil(() -> aBatchHoldsBoth(0), 30000));
        SdkTestEnv.idle(1000);
        // 等失败的批标记完; EventDbWriter 跳过离上次查询不到 20 毫秒 (真实时间) 的查询请求, 下面 t1_next 的请求要在那之后
        Thread.sleep(200);
        assertTrue(storedKeys().containsAll(List.of("t1_level_start", "t1_click")));

        // 失败的行 20 秒 (真实时间) 后才重发: 把失败时间提前 20 秒, 代替等待
        try (SQLiteDatabase db = openEventDb(SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE " + KeyTable.EVENT_TABLE + " SET failtime = failtime - 20000");
        }
        server.clearFailures();
        int failedUploads = server.requests("/analytics/upload").size();
        // 服务器的配置关掉了 t1_muted: 它不进事件表
        assertTrue(SdkTestEnv.waitUntil(() -> !AnalysisController.getInstance().isEnabled("t1_muted"), 10000));
        UpAnalysis.count(context, "t1_muted");
        UpAnalysis.count(context, "t1_next");
        assertTrue(SdkTestEnv.waitUntil(() -> aBatchHoldsBoth(failedUploads), 20000));
        assertTrue(SdkTestEnv.waitUntil(() -> storedKeys().isEmpty(), 10000));
        assertFalse(server.requests("/analytics/upload").stream().anyMatch(r -> r.body.contains("t1_muted")));
        // 批是未压缩的 JSON 文本, 请求头不能声称 gzip
        assertFalse(server.requests("/analytics/upload").stream().anyMatch(r -> r.headers.containsKey("content-encoding")));
    }
}
