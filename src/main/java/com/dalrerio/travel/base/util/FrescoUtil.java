/*
 * Sets up Fresco's image pipeline once for the application. initFresco builds the disk cache
 * config and passes it to getConfigureCaches, which adds bitmap memory limits taken from the
 * static MAX_MEM and builds the pipeline config.
 */
package com.dalrerio.travel.base.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

public class FrescoUtil {
    //fresco 内存缓存大小30M
    private static int MAX_MEM = 30 * 1024 * 1024;

    public static void initFresco(Application application) {
        // Disk cache files go into a directory named image/ under
        // Environment.getDownloadCacheDirectory().
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(application)
                .setBaseDirectoryPath(Environment.getDownloadCacheDirectory())
                .setBaseDirectoryName("image/")
                .build();
        // Fresco is initialized with the config from getConfigureCaches, which carries the bitmap
        // memory cache limits and this disk cache config.
        Fresco.initialize(application, getConfigureCaches(application, diskCacheConfig));
    }

    //config中设置图片缓存大小
    private static ImagePipelineConfig getConfigureCaches(Context context, DiskCacheConfig diskCacheConfig) {
        // The argument order is cache size, cache entries, eviction queue size, eviction queue
        // entries and max entry size. Both byte caps are 31,457,280 (30 × 1024 × 1024), while the
        // entry counts and the single-entry size are unbounded.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEM,
                Integer.MAX_VALUE,
                MAX_MEM,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE
        );
        // The supplier returns the same params object on every call, so the limits stay fixed
        // while the app runs.
        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = () -> bitmapCacheParams;
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                //设置存储配置
                .setMainDiskCacheConfig(diskCacheConfig);
        builder.setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier);

        return builder.build();
    }
}
