package com.up.ads;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONObject;

import server.LocalServer;

/** 测试用: 改过的演示应用广告配置 (stubs/server/data/config/up_demo_app.json) 交给本地服务器 */
public final class DemoConfig {

    private DemoConfig() {
    }

    public static JSONObject read() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/config/up_demo_app.json")), "UTF-8"));
    }

    /** 服务器此后答这份配置 ("\/" 还原成 "/", 服务器才认得 {{size:res/...}}) */
    public static void serve(LocalServer server, JSONObject config) {
        server.setData("config/up_demo_app.json", config.toString().replace("\\/", "/"));
    }
}
