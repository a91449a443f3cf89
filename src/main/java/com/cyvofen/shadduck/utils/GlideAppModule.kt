/*
 * Registers a Glide loader that fetches UrlModel images through an HTTP client carrying
 * AuthHeaderInterceptor. registerComponents builds that client once and appends an OkHttpUrlLoader
 * factory for UrlModel-to-InputStream loads. Each image request then passes through intercept,
 * which adds the app's headers only for matching hosts.
 */
package com.cyvofen.shadduck.utils

import android.content.Context

import app.http.HttpUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader

import app.jump2.AppVersionInfo
import app.jump2.DeviceInfo

import model.UrlModel

import module.AppGlideModule

import net.HttpClient
import net.HttpResponse
import net.Interceptor

import app.login.ui.ServiceConfig

import java.io.InputStream

class GlideAppModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val builder = HttpClient.Builder()
            .apply {
                interceptors.add(AuthHeaderInterceptor())
            }
        val client = HttpClient(builder)

        // append adds this loader after any loaders Glide already has for UrlModel, rather than
        // replacing them.
        registry.append(UrlModel::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }

    // Adds the app's auth and client headers to image requests sent to the app's own hosts
    class AuthHeaderInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): HttpResponse {
            val request = chain.request()
            val host = request.url.host
            // Matches the bare domain or any of its subdomains. A host such as notapp.example
            // fails both tests, because the suffix check includes the leading dot.
            if (host == "app.example" || host.endsWith(".app.example")) {
                val requestBuilder = request.newBuilder()
                requestBuilder.header("User-Agent", HttpUtils.getUserAgent())
                requestBuilder.header("X-AUTH-TOKEN", ServiceConfig.accessToken)
                requestBuilder.header("X-CLIENT-TYPE", "Android")
                requestBuilder.header("X-CLIENT-VERSION", AppVersionInfo.getVersionName())
                requestBuilder.header("X-SERVICE-GROUP", ServiceConfig.serviceGroup)
                requestBuilder.header("X-CLIENT-DEVICEID", DeviceInfo.device_id)
                return chain.proceed(requestBuilder.build())
            }
            // Requests to other hosts go out unchanged, so the auth token and device id are added
            // only for the matched hosts.
            return chain.proceed(request)
        }
    }
}
