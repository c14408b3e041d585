/*
 * Shows the page named by the intent's url extra in a WebView, with an optional toolbar title, a
 * loading/failed overlay and a JavaScript bridge that page script reaches as Android. The page
 * clients drive the overlay through isSuccess: onPageStarted sets it and shows loading, main-frame
 * errors or an error title clear it, and onPageFinished shows success or failure from it. Bridge
 * calls act only when pageUrl, recorded at each page start, begins with the configured server
 * address. Image uploads go out through a system chooser and come back through onActivityResult to
 * the stored WebView callback.
 */
package com.dalrerio.travel.main

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.JavascriptInterface
import android.content.Intent
import androidx.annotation.RequiresApi

import com.dalrerio.travel.R
import com.dalrerio.travel.base.activity.BaseActivity
import com.dalrerio.travel.base.ui.load.Gloading
import com.dalrerio.travel.base.util.AppUtil
import com.dalrerio.travel.config.IPConfig
import com.dalrerio.travel.main.mainPage.CurrentPositionUtil
import com.dalrerio.travel.main.mainPage.JumpUtils
import com.dalrerio.travel.main.navi.DrivingActivity
import com.dalrerio.travel.main.navi.PositionSearchActivity
import kotlinx.android.synthetic.main.activity_web_view.*

import java.util.Locale
import java.util.regex.Pattern

class WebViewActivity : BaseActivity() {

    /**
     * Read from the "url" extra in onCreate and loaded with !!, so the extra must be present.
     */
    var url: String? = null

    private var mUploadMessage: ValueCallback<Uri>? = null
    private var mUploadCallbackAboveL: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that ties the chooser result in onActivityResult back to the pending upload
     * callback.
     */
    private val FILE_CHOOSER_RESULT_CODE = 1001;
    private var holder: Gloading.Holder? = null
    /**
     * Set true at each page start and cleared by a main-frame error (unless noReload) or by a
     * title containing "error". onPageFinished reads it to choose the success or failed view.
     */
    private var isSuccess = false
    /**
     * When true, the page reloads on every onResume, including the first resume right after
     * onCreate.
     */
    private var needReload: Boolean = false
    /**
     * When true, a main-frame error still hides the page and shows failure but leaves isSuccess
     * set. A following onPageFinished then shows success and makes the page visible again.
     */
    private var noReload: Boolean = false
    // 当前页面地址，JsToPhone 只响应本应用服务端的页面
    @Volatile
    private var pageUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        needReload = intent.getBooleanExtra("needReload", false)
        noReload = intent.getBooleanExtra("noReload", false)
        url = intent.getStringExtra("url")
        var title = intent.getStringExtra("title")
        // A missing or empty title extra hides the toolbar entirely.
        if (title == null || title.isEmpty()) {
            toolBar.visibility = View.GONE
        } else {
            toolBar.visibility = View.VISIBLE
            toolBar.setTitle(title)
        }

        holder =
            Gloading.getDefault().wrap(web_view)
        // The retry action reloads whatever page the WebView currently holds.
        holder?.withRetry(Runnable { web_view.reload() })

        var webSettings = web_view.settings;
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowContentAccess = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

        // Exposes JsToPhone to page script under the name Android; each bridge method checks
        // trusted() before acting.
        web_view.addJavascriptInterface(JsToPhone(), "Android")
        web_view.loadUrl(url!!)
        web_view.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Keeps the callback so onActivityResultAboveL can answer it later. Returning true
                // tells WebView the app will deliver the result.
                mUploadCallbackAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

            }
            override fun onReceivedTitle(view: WebView?, title: String) {
                if (!TextUtils.isEmpty(title)) {
                    // The check ignores case, so a page titled "404 Error" clears isSuccess and
                    // sets the error label as the toolbar title. A later onPageFinished then shows
                    // the failed view.
                    if (title.lowercase(Locale.getDefault()).contains("error")) {
                        isSuccess = false;
                        toolBar?.setTitle("错误");
                    }
                }
            }


        }
        web_view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                if (isSuccess) {
                    if (holder != null) {
                        holder?.showLoadSuccess()
                    }
                    web_view.visibility = View.VISIBLE
                } else {
                    if (holder != null) holder?.showLoadFailed()
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame failures touch the view; a failed image or script inside the
                // page leaves it as it is.
                if (request != null && request.isForMainFrame){
                    web_view.visibility = View.GONE
                    if (holder != null) holder?.showLoadFailed()
                }
                if (!noReload && request != null && request.isForMainFrame) {
                    isSuccess = false

                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Written here on the UI thread and read by JsToPhone on the bridge thread, which
                // is why the field is @Volatile. Every new load also starts out counted as a
                // success until an error says otherwise.
                pageUrl = url
                isSuccess = true;
                if (holder != null) holder?.showLoading()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (needReload) {
            web_view.reload()
        }
    }

    inner class JsToPhone {
        private fun trusted() = pageUrl?.startsWith(IPConfig.getIP() + "/") == true

        @JavascriptInterface
        fun callPhone(phoneNum: String) {
            if (!trusted()) return
            // JavascriptInterface methods run on a WebView background thread, so the call hops to
            // the main thread.
            runOnUiThread {
                AppUtil.callPhone(this@WebViewActivity, phoneNum)
            }
        }

        @JavascriptInterface
        fun playVideo(cameraId: String) {
            if (!trusted()) return
            runOnUiThread({
                JumpUtils.jumpPlayVideoActivity(cameraId, this@WebViewActivity)
            })

        }

        @JavascriptInterface
        fun jumpToMap(title: String?, lat: String?, lng: String?) {
            if (!trusted()) return
            runOnUiThread {
                JumpUtils.jumpMapActivity(title, lat, lng, this@WebViewActivity)
            }
        }

        @JavascriptInterface
        fun handleTurn(url: String, title: String) {
            if (!trusted()) return
            // Any url containing "http" opens as given with a fixed title. Otherwise a non-empty
            // relative path gets the current position appended, and an empty url does nothing.
            if (url.contains("http")) {
                JumpUtils.jumpWebActivityNoJoint(url, "晋e行", this@WebViewActivity)
            } else {
                if (url.length > 0) {
                    var url = url
                    if (url.startsWith("/")) {
                        url = url.replaceFirst("/", "")
                    }
                    // Adds "&" or "?" depending on whether a query already exists. For example,
                    // "/page?x=1" becomes "page?x=1&lat=<lat>&lng=<lng>", and "page" becomes
                    // "page?lat=<lat>&lng=<lng>".
                    url = url + if (url.contains("?")) "&" else "?"
                    url = url + "lat=" + CurrentPositionUtil.getCurrentLat() + "&lng=" + CurrentPositionUtil.getCurrentLng()
                    JumpUtils.jumpWebActivity(url, title, this@WebViewActivity)
                }
            }
        }

        @JavascriptInterface
        fun handleTurnLink(url: String, type: String) {
            if (!trusted()) return
            if (url.contains("http")) {
                var title = "晋味"
                // A type ending in "02" gets the second title; any other type keeps the first.
                if (type.endsWith("02")) {
                    title = "晋游"
                }
                JumpUtils.jumpWebActivityNoJoint(url, title, this@WebViewActivity)
            } else {
                // Relative links drop one leading slash and open through jumpWebActivity without
                // the lat/lng suffix that handleTurn adds.
                var url = url
                if (url.startsWith("/")) {
                    url = url.replaceFirst("/", "")
                }
                JumpUtils.jumpWebActivity(url, "晋e行", this@WebViewActivity)
            }
        }

        //跳转驾车导航
        @JavascriptInterface
        fun goThere(
            lat: String?, lon: String?,
            name: String?, endLat: String?, endLon: String?, endName: String?,
        ) {
            if (!trusted()) return
            // Passes the destination first, then the start, into SearchCacheUtil, and only then
            // opens DrivingActivity.
            SearchCacheUtil.goThere(endLat, endLon, endName, lat, lon, name)
            DrivingActivity.startActivity(this@WebViewActivity)
        }

        //跳转驾车导航
        @JavascriptInterface
        fun goThere(endLat: String, endLon: String, endName: String) {
            if (!trusted()) return
            // This overload passes only the destination to SearchCacheUtil; no start point is
            // given.
            SearchCacheUtil.goThere(endLat, endLon, endName)
            DrivingActivity.startActivity(this@WebViewActivity)
        }

        //跳转搜索
        @JavascriptInterface
        fun goSearch() {
            if (!trusted()) return
            PositionSearchActivity.startOneSearchActivity(this@WebViewActivity)
        }

        //关闭界面
        @JavascriptInterface
        fun close() {
            if (!trusted()) return
            finish()
        }

    }

    /**
     * 打开图片选择器
     */
    private fun openImageChooserActivity() {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the picker to image content that can be
        // opened as a stream.
        var i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.setType("image/*")
        startActivityForResult(
            Intent.createChooser(i, "Image Chooser"),
            FILE_CHOOSER_RESULT_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // When no callback is pending, the result is ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            var result = if (data == null || resultCode !== RESULT_OK) null else data.data;
            // The array callback takes priority and reads the Intent itself; the single-Uri path
            // uses result, which is null on cancel or missing data.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage?.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }


    private fun onActivityResultAboveL(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadCallbackAboveL == null) {
            return;
        }
        if (resultCode === RESULT_OK) {
            if (intent != null) {
                var dataString = intent.dataString;
                var clipData = intent.clipData;
                // A single pick arrives as the data URI, and multiple picks arrive in clipData
                // with one URI per item. Anything else, including a cancel or a missing Intent,
                // delivers null.
                if (dataString != null)
                    mUploadCallbackAboveL?.onReceiveValue(arrayOf(Uri.parse(dataString)));
                else if (clipData != null) {
                    // one entry per selected item
                    var results = Array<Uri>(clipData.itemCount) { i ->
                        var item = clipData.getItemAt(i);
                        item.uri
                    }
                    mUploadCallbackAboveL?.onReceiveValue(results);
                } else mUploadCallbackAboveL?.onReceiveValue(null);
            } else {
                mUploadCallbackAboveL?.onReceiveValue( null);
            }
        } else {
            mUploadCallbackAboveL?.onReceiveValue( null);
        }
        // Cleared after every delivery, so a later result without a new chooser stops at the null
        // check in onActivityResult.
        mUploadCallbackAboveL = null;
    }

    // 监听返回键
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back walks the page history first; the default handling runs only when there is no
        // history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK && web_view.canGoBack())){
            web_view.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    fun containsChinese(title: String): Boolean {
        // Matches any single character in U+4E00–U+9FA5. For example, "abc中" returns true and
        // "abc" returns false.
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        if (p.matcher(title).find()) {
            // 含中文
            return true
        }
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
