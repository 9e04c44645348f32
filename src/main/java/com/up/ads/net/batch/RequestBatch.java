package com.up.ads.net.batch;

import com.up.ads.strings.KeyTable;

import java.util.List;
import java.util.Map;

/**
 * 一次上传的事件行（ID, key, value）
 */
public class RequestBatch {
    List<Map<String, Object>> rows;

    RequestBatch(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    /**
     * "id,id,"
     */
    public String buildIdList() {
        StringBuilder builder = new StringBuilder();
        for (Map<String, Object> row : rows) {
            builder.append(row.get(KeyTable.COLUMN_ID)).append(",");
        }
        return builder.toString();
    }

    /**
     * 删除/标记失败时数据库指令的参数：本批的 id 列表
     */
    public Object queryArg() {
        return buildIdList();
    }
}
