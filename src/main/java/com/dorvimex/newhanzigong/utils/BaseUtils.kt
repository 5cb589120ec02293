/*
 * Static helpers used across the app for starting activities, loading images through Universal
 * Image Loader, URL-encoding and Base64-encoding text, checking URLs and checking network access.
 * The helpers keep no state of their own, and the image helpers use the shared ImageLoader
 * singleton.
 */
package com.dorvimex.newhanzigong.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Patterns
import android.webkit.URLUtil
import android.widget.ImageView

import com.nostra13.universalimageloader.core.ImageLoader

import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLEncoder

class BaseUtils {

    companion object {
        fun startActivity(ctx: Context, clazz: Class<Any>){
            val intent = Intent()
            intent.setClass(ctx, clazz)
            ctx.startActivity(intent)
        }

        /**
         * Works like the previous overload, but also copies the bundle's entries into the intent
         * as extras for the started activity.
         */
        fun startActivity(ctx: Context, clazz: Class<Any>, bundle: Bundle){
            val intent = Intent()
            intent.setClass(ctx, clazz)
            intent.putExtras(bundle)
            ctx.startActivity(intent)
        }

        /**
         * Returns 27 entries that cycle 1, 2, 3 nine times, so index i holds i % 3 + 1.
         */
        fun getViewBgList(): List<Int> {
            val lists = ArrayList<Int>()
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            lists.add(1)
            lists.add(2)
            lists.add(3)
            return lists
        }

        fun imageLoader(url: String, imgPath: ImageView){
            ImageLoader.getInstance().displayImage(url, imgPath)
        }

        /**
         * Builds the display options for this load from corner through
         * ImageLoaderUtils_circle.MyDisplayImageOptions.
         */
        fun imageLoader(url: String, imgPath: ImageView, corner: Int){
            ImageLoader.getInstance().displayImage(url, imgPath, ImageLoaderUtils_circle.MyDisplayImageOptions(corner))
        }

        /**
         * Null input, empty input and any encoding failure all return an empty string; otherwise
         * the text is percent-encoded as UTF-8, so "a b" becomes "a+b".
         */
        fun toURLEncoded(text: String?): String? {
            if (text == null || text == "") {
                return ""
            }

            try {
                val str: String = String(text.toByteArray(), charset("UTF-8"))
                return URLEncoder.encode(str, "UTF-8")
            } catch (e: Exception) {}
            return ""
        }

        /**
         * Accepts input that matches the platform web-URL pattern; failing that, it accepts an
         * http or https string that java.net.URL can parse. Empty input is rejected.
         */
        fun checkURL(input: CharSequence): Boolean {
            if (TextUtils.isEmpty(input)) {
                return false
            }
            var flag = Patterns.WEB_URL.matcher(input).matches()
            if (!flag) {
                var urlString = input.toString() + ""
                if (URLUtil.isNetworkUrl(urlString)){
                    try {
                        URL(urlString)
                        flag = true
                    }catch (e: Exception){}

                }
            }
            return flag
        }

        /**
         * Returns true only when a context is given, an active network exists and that network
         * reports itself available; otherwise it returns false.
         */
        fun isNetworkConnected(context: Context?): Boolean{
            context?.let {
                val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val networkInfo = connectivityManager.activeNetworkInfo
                networkInfo?.let {
                    return  networkInfo.isAvailable
                }
            }

            return false
        }

        /**
         * Encodes the UTF-8 bytes as Base64 on a single line with no line breaks (NO_WRAP), so
         * "hi" gives "aGk=".
         */
        fun encodeToString(str: String) : String{
            try {
                return Base64.encodeToString(str.toByteArray(charset("UTF-8")), Base64.NO_WRAP)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                return ""
            }
        }

        /**
         * Uses the same encoding as encodeToString, but null input returns an empty string instead
         * of failing.
         */
        fun getBase64(str: String?) : String{
            var result = ""
            if (str != null){
                try {
                    result = Base64.encodeToString(str.toByteArray(charset("utf-8")), Base64.NO_WRAP)
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

            }
            return result
        }

    }
}
