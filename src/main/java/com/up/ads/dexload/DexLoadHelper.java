package com.up.ads.dexload;

import android.content.Context;

import com.up.ads.tool.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dalvik.system.DexClassLoader;

/**
 * 按联盟名称加载 dex 包 (dex_<联盟>.jar): 包放在 assets 根目录或应用私有目录 up_dex 下,
 * 该联盟的 SDK 已在类路径上时跳过; 加载的 dex 并入宿主 ClassLoader, 使 Class.forName 能找到其中的类
 */
public class DexLoadHelper {
    private static final String DEX_PREFIX = "dex_";
    private static final String DEX_SUFFIX = ".jar";
    private static final String DEX_DIR = "up_dex";
    private static final String DEX_OPT_DIR = "up_dex_opt";

    private static ClassLoader sHostClassLoader;
    private static final Set<String> sLoadedDexes = new HashSet<>();

    /**
     * 记录宿主 ClassLoader, dex 将并入它
     */
    public static synchronized void initHostClassLoader(Context context) {
        if (sHostClassLoader == null && context != null) {
            sHostClassLoader = context.getClassLoader();
        }
    }

    /**
     * 加载配置中各联盟的 dex 包
     *
     * @param names 联盟名称, 如 vungle, facebook, support_gson27
     */
    public static void loadDexes(Context context, List<String> names) {
        if (context == null || names == null) {
            return;
        }
        for (String name : new ArrayList<>(names)) {
            loadDex(context, DEX_PREFIX + name + DEX_SUFFIX);
        }
    }

    /**
     * 加载随应用提供的全部 dex 包 (assets 根目录及 up_dex 目录下的 dex_*.jar)
     */
    public static void loadHostDexes(Context context) {
        if (context == null) {
            return;
        }
        Set<String> fileNames = new HashSet<>();
        try {
            String[] assets = context.getAssets().list("");
            if (assets != null) {
                for (String asset : assets) {
                    if (asset.startsWith(DEX_PREFIX) && asset.endsWith(DEX_SUFFIX)) {
                        fileNames.add(asset);
                    }
                }
            }
        } catch (Throwable e) {
            LogHelper.w("DexLoadHelper list assets failed: " + e);
        }
        String[] files = context.getDir(DEX_DIR, Context.MODE_PRIVATE).list();
        if (files != null) {
            for (String file : files) {
                if (file.startsWith(DEX_PREFIX) && file.endsWith(DEX_SUFFIX)) {
                    fileNames.add(file);
                }
            }
        }
        for (String fileName : fileNames) {
            loadDex(context, fileName);
        }
    }

    private static synchronized void loadDex(Context context, String fileName) {
        if (sLoadedDexes.contains(fileName)) {
            return;
        }
        if (SdkAvailability.isDexPresent(fileName)) {
            // 该联盟的 SDK 已在类路径上
            sLoadedDexes.add(fileName);
            return;
        }
        File dexFile = findDexFile(context, fileName);
        if (dexFile == null) {
            return;
        }
        try {
            ClassLoader host = sHostClassLoader != null ? sHostClassLoader : context.getClassLoader();
            File optDir = context.getDir(DEX_OPT_DIR, Context.MODE_PRIVATE);
            DexClassLoader dexLoader = new DexClassLoader(dexFile.getAbsolutePath(), optDir.getAbsolutePath(), null, host);
            Object hostPathList = readField(host, "pathList");
            Object dexPathList = readField(dexLoader, "pathList");
            Object[] hostElements = (Object[]) readField(hostPathList, "dexElements");
            Object[] dexElements = (Object[]) readField(dexPathList, "dexElements");
            Object[] merged = (Object[]) Array.newInstance(hostElements.getClass().getComponentType(), hostElements.length + dexElements.length);
            System.arraycopy(hostElements, 0, merged, 0, hostElements.length);
            System.arraycopy(dexElements, 0, merged, hostElements.length, dexElements.length);
            findField(hostPathList.getClass(), "dexElements").set(hostPathList, merged);
            sLoadedDexes.add(fileName);
            LogHelper.i("DexLoadHelper loaded " + fileName);
        } catch (Throwable e) {
            LogHelper.w("DexLoadHelper load " + fileName + " failed: " + e);
        }
    }

    /**
     * 在 up_dex 目录中查找 dex 包, 没有时从 assets 复制过来
     */
    private static File findDexFile(Context context, String fileName) {
        File dexFile = new File(context.getDir(DEX_DIR, Context.MODE_PRIVATE), fileName);
        if (dexFile.isFile()) {
            return dexFile;
        }
        // 先写入临时文件, 复制完整后再改为正式文件名
        File tmpFile = new File(dexFile.getPath() + ".tmp");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(fileName);
            out = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            out.close();
            out = null;
            tmpFile.renameTo(dexFile);
            // 新系统要求动态加载的 dex 文件只读
            dexFile.setReadOnly();
            return dexFile;
        } catch (Throwable e) {
            tmpFile.delete();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Throwable ignore) {
            }
        }
    }

    private static Object readField(Object target, String name) throws Exception {
        return findField(target.getClass(), name).get(target);
    }

    private static Field findField(Class<?> clazz, String name) throws NoSuchFieldException {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignore) {
            }
        }
        throw new NoSuchFieldException(name);
    }
}
