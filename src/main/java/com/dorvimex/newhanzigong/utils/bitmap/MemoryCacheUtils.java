/*
 * Keeps decoded bitmaps in memory, keyed by URL string, in an LRU cache whose budget is counted in
 * bytes. When the budget is exceeded, the least recently used entries are evicted.
 */
package com.dorvimex.newhanzigong.utils.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

public class MemoryCacheUtils {
    
    private LruCache<String, Bitmap> mMemoryCache = null;
    
    public MemoryCacheUtils() {
        // 我们使用总的内存空间的1/8用来做缓存
        long lruMemSize = Runtime.getRuntime().maxMemory() / 8;
        
        mMemoryCache =
                new LruCache<String, Bitmap>((int) lruMemSize) {
    
                    @Override
                    protected int sizeOf(String key, Bitmap value) {
                        // Counts each bitmap's pixel bytes, so the capacity above is measured in
                        // bytes rather than entries.
                        return value.getRowBytes() * value.getHeight();
                    }
                };
    }
    
    /**
     * 从内存中获取图片
     *
     * @param url
     *
     * @return
     */
    public Bitmap getBitmapFromMemory(String url) {
        // Returns null on a miss.
        return mMemoryCache.get(url);
    }
    
    /**
     * 把图片设置给内存
     *
     * @param url
     * @param bitmap
     */
    public void setBitmapToMemory(String url, Bitmap bitmap) {
        mMemoryCache.put(url, bitmap);
    }
}
