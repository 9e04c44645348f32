package com.up.ads;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** 代码按名字查资源: R.java 的每一项都要在 res/ 中, 且 id 不变. */
    @Test
    public void everyREntryResolvesByNameToItsId() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                int id = res.getIdentifier(field.getName(), type.getSimpleName(), "com.up.ads");
                assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
                count++;
            }
        }
    }
}
