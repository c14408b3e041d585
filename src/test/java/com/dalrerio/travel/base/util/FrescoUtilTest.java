/*
 * Starts Fresco through FrescoUtil, then reads the image pipeline config to check its disk cache
 * folder name and bitmap memory cache limit.
 */
package com.dalrerio.travel.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.robolectric.RuntimeEnvironment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfigInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application replaces the manifest's application class, so the only Fresco setup in this
 * test is the explicit initFresco call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FrescoUtilTest {

    @Test
    public void initFrescoUsesTheDiskCacheAndMemoryLimitsItBuilds() {
        FrescoUtil.initFresco(RuntimeEnvironment.getApplication());

        assertTrue(Fresco.hasBeenInitialized());
        ImagePipelineConfigInterface config = Fresco.getImagePipeline().getConfig();
        assertEquals("image/", config.getMainDiskCacheConfig().getBaseDirectoryName());
        // 30 MiB, that is 31457280 bytes.
        assertEquals(30 * 1024 * 1024, config.getBitmapMemoryCacheParamsSupplier().get().maxCacheSize);
    }
}
