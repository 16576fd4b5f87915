/*
 * Extension helpers for an Android UI and networking layer. They set text and visibility on list
 * view holders, walk Context wrappers up to an Activity, size popups, convert objects through
 * JSON, load images with Glide, show a confirm dialog, refresh themes, decode, save and encode
 * bitmaps, convert dp and sp, and inspect Retrofit responses that wrap a CustomResponse. The
 * functions keep no state of their own. A few build on each other: getLifecycleOwnerWithContext on
 * getImplActivity, parseObjToObj on toJsonStr and toObject, and Activity.themeCallBack on
 * Fragment.themeCallBack.
 */
package com.teltavia.basecomponet.utils

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.util.Base64
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseViewHolder
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.listener.OnViewClickListener
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.base.BaseActivity
import com.teltavia.basecomponet.config.ConfigsKt
import com.teltavia.basecomponet.http.CustomResponse

import java.io.ByteArrayOutputStream
import java.io.File

import retrofit2.Response

/**
 * 获取ViewHolder的itemView绑定的DataBinding对象
 * */
fun <T : ViewDataBinding?> BaseViewHolder.getBinding(): T? {
    // T is chosen by the caller and is not checked here against the binding class the item layout
    // actually generates.
    return DataBindingUtil.bind(this.itemView)
}

fun BaseViewHolder.setTextSafe(viewId: Int, text: String? = "") {
    getView<View?>(viewId)?.let {
        // A missing view is skipped, a null text is written as an empty string, and views that are
        // neither TextView nor EditText are left untouched.
        when (it) {
            is TextView -> {
                it.text = text ?: ""
            }

            is EditText -> {
                it.setText(text ?: "")
            }
        }
    }
}

fun BaseViewHolder.setVisibleSafe(viewId: Int, visible: Int) {
    // visible is passed straight to View.setVisibility, so it should be View.VISIBLE, INVISIBLE or
    // GONE; a missing view is ignored.
    getView<View>(viewId)?.let { it.visibility = visible }
}
/**
 * 尝试获取Context中的Activity对象
 * @return  有就返回，没有返回null
 */
fun Context.getImplActivity(): Activity? {
    // Recurses through wrapper chains, e.g. a ContextThemeWrapper around an Activity resolves on
    // its second call; it ends with null once a base context is neither an Activity nor a
    // ContextWrapper.
    return when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getImplActivity()
        else -> null
    }
}
/**
 * 通过传入的Context来获取所属Activity的LifecycleOwner
 * */
fun Context.getLifecycleOwnerWithContext(): LifecycleOwner? {
    return this.getImplActivity()?.let {
        // Null both when no Activity is found and when the Activity does not implement
        // LifecycleOwner.
        if (it is LifecycleOwner) {
            it
        } else {
            null
        }
    }
}
/**
 * 让弹窗的高度占满从view到屏幕底部的距离
 * @param view 从此处到屏幕底部的距离
 * */
fun PopupWindow.showAsDropDownFromScreenBottom(view: View) {
    //先隐藏软键盘，防止截断屏幕导致显示不全
    KeyboardUtils.hideSoftInput(view)
    // 7.0 特殊处理
    if (Build.VERSION.SDK_INT >= 24) {
        // 获取 view 的可见区域
        val visibleFrame = Rect()
        // Fills visibleFrame with the on-screen bounds of the visible part of the view; e.g.
        // screen height 1920 and frame bottom 400 give a popup height of 1520.
        view.getGlobalVisibleRect(visibleFrame)
        // view 距离底部的距离 = 屏幕总高度 - view 底部的坐标
        height = view.resources.displayMetrics.heightPixels - visibleFrame.bottom
        // Returning here skips the plain call below; on older API levels the popup keeps whatever
        // height it already had.
        showAsDropDown(view)
        return
    }
    showAsDropDown(view)
}
/**
 * 转换为指定的类型
 * */
fun <T> Any.parseObjToObj(cls: Class<T>): T {
    // Round-trips through JSON, so fields are matched by their serialized names and fields the
    // target class lacks are dropped.
    return this.toJsonStr().toObject(cls)
}

fun <T> String.toObject(cls: Class<T>): T {
    return GsonUtils.fromJson(this, cls)
}

fun Any.toJsonStr(): String {
    return GsonUtils.toJson(this)
}
/**
 * 加载图片
 * @param picUrl        可为url地址、String、Int、Drawable类型,  String \ Int \ Drawable 类型先匹配picUrl是否为空，为空则设置空字符串。
 * @param tintColor     tint颜色，-1 and null 时不设置
 * @param tintMode      tint模式
 * @param listener      资源加载完成（成功或者失败后都会进入这个回调）
 * @receiver ImageView  需要加载的ImageView
 */
fun ImageView.loadUrl(picUrl: Any?, defaultPic: Any = R.drawable.news_defalut_4x3, tintColor: Int? = -1, tintMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN, listener: RequestListener<Drawable>? = object : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
}) {
    // A null source becomes an empty string, so a request is still made and the placeholder is
    // shown.
    val picUrlTemp = picUrl ?: ""
    // Sources of any other type, such as a File or Uri, load nothing and also skip the tint below.
    if (picUrlTemp is String || picUrlTemp is Int || picUrlTemp is Drawable) {
        if (listener != null) {
            // Only an Int resource id or a Drawable is used as placeholder; any other defaultPic
            // loads with no placeholder.
            when (defaultPic) {
                is Int -> {
                    Glide.with(this).load(picUrlTemp).apply(RequestOptions.placeholderOf(defaultPic)).listener(listener).into(this)
                }

                is Drawable -> {
                    Glide.with(this).load(picUrlTemp).apply(RequestOptions.placeholderOf(defaultPic)).listener(listener).into(this)
                }

                else -> {
                    Glide.with(this).load(picUrlTemp).listener(listener).into(this)
                }
            }
        } else {
            when (defaultPic) {
                is Int -> {
                    Glide.with(this).load(picUrlTemp).apply(RequestOptions.placeholderOf(defaultPic)).into(this)
                }

                is Drawable -> {
                    Glide.with(this).load(picUrlTemp).apply(RequestOptions.placeholderOf(defaultPic)).into(this)
                }

                else -> {
                    Glide.with(this).load(picUrlTemp).into(this)
                }
            }
        }

        // The tint is set right after the request starts, not when it finishes. Because -1 means
        // 'no tint', the opaque white colour int (also -1) cannot be used as a tint.
        if (tintColor != null && tintColor != -1) {
            // imageTintList and imageTintMode exist only from API 21; older devices get no tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageTintList = ColorStateList.valueOf(tintColor)
                imageTintMode = tintMode
            }
        }
    }
}

/**
 * 加载图片
 * @param picUrl        图片地址，为空则设置空字符串。
 * @param defaultPic    占位图资源id，为空则使用当前显示的图片作为占位图。
 * @receiver ImageView  需要加载的ImageView
 */
fun ImageView.loadUrlWithOriginalSize(picUrl: Any?, defaultPic: Int? = R.drawable.news_defalut_4x3) {
    // With no placeholder id, the drawable already shown is kept as placeholder so the view does
    // not go blank while loading.
    if (defaultPic == null) {
        val currentDrawable = drawable
        // The current drawable is read before the request starts, because Glide clears the target
        // when it begins loading.
        Glide.with(this).load(picUrl ?: "").apply(RequestOptions.placeholderOf(currentDrawable)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }).into(this)
    } else {
        Glide.with(this).load(picUrl ?: "").apply(RequestOptions().placeholder(defaultPic)).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                return false
            }

            override fun onResourceReady(resource: Drawable?, model: Any, target: Target<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                return false
            }
        }).into(this)
    }
}

fun BaseActivity.showConfirmDialog(message: String = "", layoutId: Int = R.layout.basecomponent_dialog_layout, viewOnclick: OnViewClickListener = OnViewClickListener { _, _, tDialog -> tDialog.dismiss() }) {
    // Builds a dialog at 96% of screen width, centred, that an outside tap cannot cancel. The key
    // listener returns true for BACK, so the back key never closes it. Taps on tvNewsNoteOk and
    // tvNewsNoteCancel both reach viewOnclick, whose default dismisses on either.
    TDialog.Builder(this.getSupportFragmentManager())
        .setLayoutRes(layoutId)
        .setScreenWidthAspect(this, 0.96f)
        .setGravity(Gravity.CENTER)
        .setCancelableOutside(false)
        // 拦截返回键
        .setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        .setDialogAnimationRes(R.style.dialog_fragment_bottom_anim)
        .addOnClickListener(R.id.tvNewsNoteOk, R.id.tvNewsNoteCancel)
        .setOnBindViewListener {
            // A blank message leaves the layout's own title text in place.
            if (message.isNotBlank()) {
                it.setText(R.id.tvNewsNoteTitle, message)
            }
        }
        .setOnViewClickListener(viewOnclick)
        .create()
        .show();

}
/**
 * 退换动态换肤
 * */
fun Activity.themeCallBack() {
    // Refreshes the whole window first, then each fragment known to the activity's support
    // manager; child fragments are not iterated separately.
    ThemeConfigsUtilsJava.getInstance().changeAllView(this.window.decorView)
    if (this is FragmentActivity) {
        this.supportFragmentManager.fragments?.forEach {
            it.themeCallBack()
        }
    }
}
/**
 * 退换动态换肤
 * */
fun Fragment.themeCallBack() {
    // A fragment with no view, whether not yet created or already destroyed, is skipped.
    if (this.view != null) {
        ThemeConfigsUtilsJava.getInstance().changeAllView(this.view)
    }
}
/**
 * 将本地文件目录转换为Bitmap
 * @param reqWidth  需要的宽度
 * @param reqHeight  需要的高度
 * */
fun String.nativePathToBitmap(reqWidth: Int = 720, reqHeight: Int = 1280): Bitmap? {
    // Decodes twice: the first pass reads only the image size to choose a sample size, and the
    // second decodes pixels at that size.
    val options = BitmapFactory.Options().apply {
        // 只解析尺寸，不加载位图到内存中。
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(this@nativePathToBitmap, this)
        // 计算InSampleSize
        inSampleSize = if (outHeight > reqHeight || outWidth > reqWidth) {
            // The smaller ratio is taken so the result stays near or above the requested size.
            // E.g. 3000x4000 against 720x1280 gives width 4 and height 3, so 3 is chosen, and the
            // decoder rounds that down to a power of two, 2. A ratio that rounds to 0 is treated
            // by the decoder as 1.
            val heightRatio = Math.round(outHeight.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(outWidth.toFloat() / reqWidth.toFloat())
            if (heightRatio < widthRatio) {
                heightRatio
            } else {
                widthRatio
            }
        } else 1
        // 解码位图
        inJustDecodeBounds = false
    }
    // Second decode with inJustDecodeBounds off, using the sample size from the bounds-only pass
    // above. Returns null if the path cannot be decoded.
    return BitmapFactory.decodeFile(this@nativePathToBitmap, options)
}
/**
 * 将Bitmap对象保存到本地文件中
 * @param parentDirs 需要保存的目录进行自定义
 * */
fun Bitmap.bitmapToNativePath(parentDirs: String = "${Utils.getApp()?.externalCacheDir?.absolutePath}${File.separator}temp"): String? {
    // The file name is the current time in milliseconds, so two saves in the same millisecond
    // write to the same file. The file's path is returned, or null when it could not be written.
    val file = File(parentDirs, "${System.currentTimeMillis()}.png")
    return if (FileIOUtils.writeFileFromBytesByStream(file, ImageUtils.bitmap2Bytes(this))) file.absolutePath else null
}
/**
 * Bitmap转换成base64编码
 * @param quality 转换质量
 * @receiver Bitmap 已有的bitmap对象
 * */
fun Bitmap.toBase64Str(quality: Int = 80): String {
    val byteArrayOutputStream = ByteArrayOutputStream()
    // JPEG drops any alpha channel; quality ranges from 0 to 100.
    compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream)
    // Base64.DEFAULT wraps the output with line breaks and adds no data-URI prefix.
    return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
}

fun Int.sp(): Int {
    // Scales by the display's font density, e.g. 14 at scale 3.0 gives about 42 px.
    return SizeUtils.sp2px(this.toFloat())
}

fun Int.dp(): Int {
    // Scales by display density, e.g. 16 at density 3.0 gives about 48 px.
    return SizeUtils.dp2px(this.toFloat())
}
/**
 * Retrofit 请求成功 API业务请求成功
 * @return Boolean    true if success
 * */
fun <T> Response<CustomResponse<T>>.isSuccess(): Boolean = this.isSuccessful && this.body()?.code == 0
/**
 * Retrofit 返回结果为List并且是空集合情况，可单独对空状态进行处理
 * @return Boolean    true if empty
 * */
fun <T> Response<CustomResponse<T>>.isListEmpty(): Boolean = this.body()?.data is  List<*> && (this.body()?.data as? List<*>).isNullOrEmpty()
/**
 * 特殊处理错误信息提示，自定义内容
 * */
fun <T> Response<CustomResponse<T>>.showFailureToast() {
    // Precedence: the body's message first, then the HTTP status message if not empty, then the
    // xhl_net_failed string. For non-2xx responses Retrofit gives no body, so the HTTP message or
    // the fallback is shown.
    ToastUtils.showLong(this.body()?.message ?: if (ObjectUtils.isEmpty(this.message() ?: "")) StringUtils.getString(R.string.xhl_net_failed) else this.message())
}
/**
 * 快速获取ViewModel
 * */
fun <VM : ViewModel> VM.getViewModel(): VM {
    // Only the receiver's class is used: each call makes a fresh instance through its no-arg
    // constructor, and nothing stores it in a ViewModelStore or ties it to a lifecycle.
    return ViewModelProvider.NewInstanceFactory().create(this.javaClass)
}
/**
 * 字符串数字自增
 * */
fun String?.countPlusPlus(): String = ConfigsKt.catchException("0") {
    // A null receiver counts as 0, e.g. null gives "1" and "9" gives "10". Non-numeric text such
    // as "1.5" makes toInt throw, which is left to catchException with "0" as its fallback.
    var count = this?.toInt() ?: 0
    count++
    count.toString()
}
