/*
 * A LinearLayout that inflates a name-and-arrow layout as its only child and fills the name and
 * arrow drawables from XML attributes. doFocusOrBlur then switches the arrow image and the
 * selected state of the child's views and of this view together.
 */
package com.teltavia.basecomponet.customview

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.Nullable
import com.teltavia.basecomponet.R
import com.teltavia.basecomponet.utils.loadUrl
import kotlinx.android.synthetic.main.xhl_selected_layout.view.*

class XHLSelectedView : LinearLayout {
    // Fallback drawables, replaced in initView by the attribute values when they are present; the
    // arrow shows selectedImg on focus and unSelectedImg otherwise.
    var selectedImg = R.drawable.basecomponent_arrow_up
    var unSelectedImg = R.drawable.basecomponent_arrow_down
    var nameStr: String? = ""
    // Inflated without a parent, so it is attached only by the addView call in initView, which is
    // also where it is first accessed. doFocusOrBlur casts it to ViewGroup, so the layout's root
    // must be one.
    val child: View by lazy {
        inflate(context, R.layout.xhl_selected_layout, null)
    }

    constructor(context: Context) : super(context) {
        initView(null,0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        initView(attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(attrs)
    }

    private fun initView(
        @Nullable attrs: AttributeSet?,
        defStyle: Int = 0
    ) {
        val a: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.XHLSelectedView, defStyle, 0
        )
        selectedImg = a.getResourceId(
            R.styleable.XHLSelectedView_xhl_selected_view_selected_img_res,
            selectedImg
        )
        unSelectedImg = a.getResourceId(
            R.styleable.XHLSelectedView_xhl_selected_view_unselected_img_res,
            unSelectedImg
        )
        // getString gives null when the attribute is absent, and the TextView then shows no text.
        nameStr = a.getString(R.styleable.XHLSelectedView_xhl_selected_view_name)
        // The TypedArray must not be read after recycle, so every value is taken before this call.
        a.recycle()
        child.nameTv.text = nameStr
        // Starts in the unfocused look until doFocusOrBlur is called.
        child.arrowImg.loadUrl(unSelectedImg)
        addView(child, ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * 设置选中响应
     */
    fun doFocusOrBlur(isFocus: Boolean = false) {
        // Only direct children of the inflated root are visited. Each one gets the selected flag,
        // so selector drawables react, and the child whose id is arrowImg also gets its drawable
        // swapped.
        for (i in 0 until (child as ViewGroup).childCount) {
            val curView = (child as ViewGroup).getChildAt(i)
            curView.isSelected = isFocus
            if (curView.id == R.id.arrowImg)
                (curView as ImageView).loadUrl(if (isFocus) selectedImg else unSelectedImg)
        }
        this.isSelected = isFocus
    }

    /**
     * 设置名称
     */
    fun setName(name: String) {
        // Changes only the shown text; nameStr keeps the value read from the attributes.
        child.nameTv.text = name
    }
}
