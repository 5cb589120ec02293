/*
 * Connects Glide to OkHttp for GlideUrl models. The nested Factory holds one Call.Factory and
 * passes it to each OkHttpLoader it builds. Each loader then wraps every requested URL in a
 * LoadData whose fetcher is an OkHttpFetcher using that same call factory.
 */
package com.dorvimex.newhanzigong.http.glide;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 *    desc   : 基于 OkHttp 实现的 Glide 加载器
 */
public final class OkHttpLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * The constructor is package-private, so only code in this package can create a factory. All
     * loaders it builds share the call factory it receives, and nothing here ever closes it.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final Call.Factory mFactory;

        Factory(Call.Factory factory) {
            mFactory = factory;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory unused) {
            return new OkHttpLoader(mFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    private final Call.Factory mFactory;

    /**
     * Key OkHttp获取图片数据
     */
    private OkHttpLoader(Call.Factory factory) {
        mFactory = factory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl glideUrl, int id, int id2, Options options) {
        // The GlideUrl itself serves as the cache key. The two int size arguments and the options
        // are ignored, so one URL fetches the same bytes whatever size is requested.
        return new LoadData<>(glideUrl, new OkHttpFetcher(mFactory, glideUrl));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted, so Glide is never turned away by this loader.
        return true;
    }
}
