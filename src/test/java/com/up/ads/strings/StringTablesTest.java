package com.up.ads.strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringTablesTest {

    /** 启动时 UPAdsSdk 与 UpBaseSdk 做的检查: 三张字符串表解码后没有空项. */
    @Test
    public void decodedTablesHaveNoEmptyEntry() {
        assertTrue(EncodedStrings.hasNoEmptyString());
        assertTrue(IdCache.ensureIds());
        assertTrue(KeyTable.loadAll());
    }

    /** 解码出的值就是使用者需要的: Unity 回调码, 按名字查资源的类型名, 网络类型, 偏好文件名. */
    @Test
    public void decodedValuesAreWhatTheirUsersNeed() {
        assertEquals("interstitial_didshow", EncodedStrings.IL_DISPLAY_CODE);
        assertEquals("interstitial_didloadfail", EncodedStrings.IL_LOAD_FAIL_CODE);
        assertEquals("layout", EncodedStrings.layoutType);
        assertEquals("id", EncodedStrings.idType);
        assertEquals("wifi", EncodedStrings.wifiNetType);
        assertEquals("UTF-8", IdCache.CHARSET_NAME);
        assertEquals("__msg", IdCache.KEY_MESSAGE);
        assertEquals("avidly_ads_sdk", IdCache.prefsName);
    }
}
