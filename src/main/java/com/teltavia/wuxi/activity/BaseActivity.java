/*
 * Serves as the base screen that other activities extend, doing shared setup for them. When a
 * subclass sets its layout, the inflated tree is searched by reflection and matching view fields
 * are filled before the tree is attached. The lifecycle methods fix portrait orientation and
 * keyboard mode, keep the activity in the application's activity stack (added on each resume,
 * removed on destroy), report to analytics and push services only when saved flags allow, and tint
 * a night-mode root view from stored settings. Every touch first passes through a gesture
 * detector, so a rightward fling closes the screen. Helpers cover one shared loading dialog,
 * title-bar buttons, a reused toast and static network and dial utilities, with dialog dismissals
 * posted through mHandler.
 */
package com.teltavia.wuxi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RomUtils;
import com.umeng.analytics.MobclickAgent;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.application.XinhualongApplication;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.SettingDao;
import com.teltavia.wuxi.dataclass.DataClass;
import com.teltavia.wuxi.interfacer.OnCloseInterfaceCallBack;
import com.teltavia.wuxi.util.IjConnect;
import com.teltavia.wuxi.util.RequestBuilder;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.LoadingDialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 基类，所有的类都直接或间接继承此类,负责一些共通事项初始化（内含手势相关初始化方法）
 */
public class BaseActivity extends FragmentActivity implements
        android.view.GestureDetector.OnGestureListener
{
    /**
     * Starts true, so the first no-argument showProgressDialog call always shows the dialog. That
     * call sets it to false and nothing in this class sets it back, so from then on that method
     * decides only by whether the dialog exists and is showing.
     */
    private boolean isDisMissFlag = true;

    protected Map<String, String> mParams; // 存储参数
    /**
     * Assigned only in setContentView(int), so it stays null until a subclass inflates its layout
     * through that method. onResume, onPause, onDestroy and both progress dialog builders all pass
     * it on.
     */
    protected BaseActivity mContext; // 上下文内容
    private LoadingDialog progressDialog = null;

    /**
     * Shared by the showProgressDialog and showProgressDialogMyy families. Whichever runs first
     * builds it, and both dismiss methods hide this same instance.
     */
    protected Dialog myyProgressDialog; // 自定义等待dialog

    /**
     * Cached only by showProgressDialogMyy. It is null when showProgressDialog built the dialog,
     * and the Myy variant checks for that to look the view up again.
     */
    private ImageView ivMyyProgress; // 等待动画ImageView
    private Animation anim; // 等待动画动画

    /**
     * Static, so every instance of this class shares one flag. Each onCreate sets it false and
     * each onDestroy sets it true, so it holds the result of the most recent of those calls across
     * all screens.
     */
    private static boolean mIsDestroy = true;
    /**
     * Minimum horizontal travel, in the pixel units MotionEvent.getX reports, for onFling to count
     * a swipe as a right or left fling.
     */
    public static final int FLEEP_DISTANCE = 200;
    /**
     * Created in onCreate with this activity as its listener. dispatchTouchEvent feeds it every
     * touch, so it must exist before the first touch arrives.
     */
    private GestureDetector mGestureDetector;

    /**
     * 加载布局并按字段名（或ID注解）自动绑定控件
     */
    @Override
    public void setContentView(int layoutResID)
    {
        // Inflating with a null parent gives a free-standing tree that initComponents can search
        // before it is attached. super.setContentView then installs that same tree, so the bound
        // fields point at the live views.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        initComponents(this, view, this);
        mContext = this;
        super.setContentView(view);
    }

    /**
     * onCreate事件,仅可以由系统调用，禁止手动调用，否则将可能抛出异常
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The window feature request that follows must come before any content view is set. This
        // holds when subclasses call setContentView only after super.onCreate returns.
        super.onCreate(savedInstanceState);
        
        //不显示应用名称
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 软键盘弹出时，不遮挡输入框
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        //屏幕不跟随传感器
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Passing the activity as the listener routes the detector's callbacks to the onDown,
        // onFling and related overrides below.
        mGestureDetector = new GestureDetector(this);

        View.OnTouchListener myOnTouchListener = new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                if (mGestureDetector.onTouchEvent(event))
                {
                    return true;
                }
                return false;
            }
        };

        mIsDestroy = false;
        if (progressDialog == null)
        {
            progressDialog = new LoadingDialog();
        }
    }

    /**
     * Changes only the views whose visibility differs from the target. Passing no views does
     * nothing, and a null entry throws NullPointerException.
     */
    public void setVisibility(int visibility, View... views)
    {
        for (View view : views)
        {
            if (view.getVisibility() != visibility)
            {
                view.setVisibility(visibility);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * onDestroy事件<br>
     * 仅可以由系统调用，禁止手动调用，否则将可能抛出异常
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clearing mHandler makes later dismissProgressDialog and dismissProgressDialogMyy calls
        // do nothing, because both check it for null before posting.
        mHandler = null;
        mIsDestroy = true;
        // 在栈里移除activity
        XinhualongApplication.getInstance().removeActivity(mContext);
    }

    /**
     * <li>功能描述：提供默认的Toast显示方式 <li>
     * 
     * @param message
     */
    protected void showToast(String message)
    {
        //解决华为手机软键盘出不来的问题
        //findFocus();这个函数是用来获取焦点，当获得键盘响应的控件得到f,就意味着这个控件要在键盘打开时显示的输入界面
        if (RomUtils.isHuawei()) {//华为
            // Applies only when RomUtils flags the device. If the focused view is an EditText
            // whose input type equals exactly TYPE_CLASS_TEXT combined with 0x81, the soft
            // keyboard is hidden before the toast appears. Any other focus or input type leaves
            // the keyboard alone.
            View view = getWindow().getDecorView().findFocus();
            if (view instanceof EditText) {
                EditText tempet = ((EditText) view);
                if(tempet.getInputType() == (InputType.TYPE_CLASS_TEXT | 0x81)){
                    hideMsgIputKeyboard(this);
                }
            }
        }


        // One Toast is kept per activity and its text is replaced, so rapid calls update the
        // message on screen instead of queueing a new toast each time. It is built from the
        // application context.
        if (toast == null)
        {
            toast = Toast.makeText(getApplicationContext(), message,
                    Toast.LENGTH_SHORT);
        }
        else
        {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Toast
     */
    private Toast toast = null;

    /**
     * 隐藏键盘输入法的方法
     *
     * @param c 上下文
     */
    public void hideMsgIputKeyboard(Context c) {
        // The cast requires c to be an Activity; any other Context throws ClassCastException. The
        // work goes through runOnUiThread, so callers may be on a background thread. Nothing
        // happens when no view has focus.
        final Activity activity = (Activity) c;final Context conte = c;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) conte.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null) {
                    manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // setSoftInputMode replaces the whole mode with STATE_HIDDEN, so the
                    // ADJUST_RESIZE flag set in onCreate no longer applies to this window
                    // afterwards.
                    activity.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }

    // 初始化components
    public static void initComponents(Context context, View layout, Object activity)
    {
        // Only fields declared on the runtime class itself are scanned, so fields inherited from
        // superclasses are not bound. Each View-typed field is matched by name: a field tvTitle
        // looks up R.id.tvTitle unless an @ID annotation supplies another name. When no id
        // matches, getIdentifier returns 0, which matches no generated id, and the field keeps its
        // value.
        Class<?> clazz = activity.getClass();
        Field fields[] = clazz.getDeclaredFields();
        for (Field field : fields)
        {
            field.setAccessible(true);
            if (View.class.isAssignableFrom(field.getType()))
            {
                String viewName = field.getName();
                ID annotation = field.getAnnotation(ID.class);
                if (annotation != null)
                {
                    viewName = annotation.value();
                }
                View view = layout.findViewById(context.getResources()
                        .getIdentifier(viewName, "id", context.getPackageName()));
                if (view != null)
                {
                    try
                    {
                        // set can still fail, for example when the found view's class does not fit
                        // the field's declared subtype. The exception is printed and the loop
                        // moves on to the next field.
                        field.set(activity, view);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // ***************************************************
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface ID
    {
        public String value();
    }

    // *******************************************************
    /*
     * dispatchTouchEvent()就是分发触屏事件，当触屏时被调用
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Every event passes through the detector before any child sees it, so a fling works
        // anywhere on the screen. If the detector reports it handled the event, the action is
        // rewritten to ACTION_CANCEL so children abort their own press or scroll, while the event
        // is still dispatched. The listener overrides here all return false, so the rewrite
        // happens only when a subclass returns true from one of them.
        if (mGestureDetector.onTouchEvent(event))
        {
            event.setAction(MotionEvent.ACTION_CANCEL);// 手势已处理，取消该事件
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY)
    {
        // A right swipe closes the screen. The finger must move right by at least 200, and its
        // horizontal travel minus 100 must exceed its vertical travel. From (100,400) to
        // (350,450): dx is -250 and 250-100=150 exceeds 50, so finish() runs. With an end y of
        // 600, the vertical travel of 200 is too large and nothing happens.
        if (e1.getX() - e2.getX() <= -FLEEP_DISTANCE
                && Math.abs(e1.getX() - e2.getX()) - 100 > Math.abs(e1.getY()
                        - e2.getY()))
        {// 往右滑
            finish();
        }
        else if (e1.getX() - e2.getX() >= FLEEP_DISTANCE)
        {// 往左滑
            Math.abs(e1.getX() - e2.getX());
            Math.abs(e1.getY() - e2.getY());
        }
        // Returning false in every case means the detector never reports this fling as handled, so
        // dispatchTouchEvent does not cancel the event.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    /**
     * <li>功能描述:请求服务端并获取错误信息 <br>
     * <BR>
     * 
     * @return 失败原因
     */
    protected String requestDataAndGetErrorMsgPost(
            RequestBuilder.RequestObject reqObj, DataClass res,
            List<NameValuePair> data)
    {
        // RequestBuilder.build runs before the try, so its exceptions reach the caller instead of
        // becoming an error message.
        String requestUrl = RequestBuilder.build(reqObj);
        String errMsg = "";
        try
        {
            IjConnect.doRequestpost(requestUrl, res, data);
            // -1 is the fallback when res.code is null or not numeric. A null code is reported
            // through the generic message below, but a non-numeric code such as "x" falls through
            // as negative and returns res.msg.
            int errorCode = -1;
            try
            {
                errorCode = Integer.parseInt(res.code);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Success is any code that parses to zero or more, such as "0" or "200", and it leaves
            // errMsg empty. A code of "-2" returns res.msg.
            if (res.code == null)
            {
                errMsg = getResources().getString(R.string.loaddata_exception);
            }
            else if (errorCode < 0)
            {
                errMsg = res.msg;
            }

        }
        catch (Exception e)
        {
            // Any exception from doRequestpost or from the checks above maps to the same generic
            // loaddata_exception text.
            errMsg = getResources().getString(R.string.loaddata_exception);
            e.printStackTrace();
        }
        return errMsg;
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper. The
     * dismiss methods use it to hide the dialog on that thread even when called from a worker
     * thread.
     */
    public Handler mHandler = new Handler();

    /**
     * 反回按键监听方法
     */
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Set right after super.onBackPressed, so the closing screen uses these slide animations
        // instead of the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The analytics and push lifecycle calls run only when the matching saved flag is true.
        // false is passed as the default, so nothing is reported until a flag is stored.
        if ((Boolean) SPreferencesmyy.getData(mContext,
                Configs.SHARE_AUTHORIZE, false))
        {
            MobclickAgent.onResume(this);
        }
        if ((Boolean) SPreferencesmyy.getData(mContext,
                Configs.PUSH_AUTHORIZE, false))
        {
            JPushInterface.onResume(this);
        }

        // 在栈里添加activity
        XinhualongApplication.getInstance().addActivity(this);

        try
        {
            // 参数：查询的id （xml文件中没有id相关内容时，生成的单条数据默认id=1）
            SettingDao dao = new SettingDao(getApplicationContext());
            // isNightStyle 0 makes the root fully transparent, and any other value covers it with
            // translucent black. Screens without a LinearLayout of id lldaynighmode are left
            // alone. Any exception from the DAO or the cast is printed and ignored, which leaves
            // the background unchanged.
            if (dao.queryForId(1).isNightStyle == 0)
            {
                // 设置根视图背景颜色
                LinearLayout root = (LinearLayout) findViewById(R.id.lldaynighmode);
                if (null != root)
                    root.setBackgroundColor(Color.parseColor("#00000000"));
            }
            else
            {
                // 设置根视图背景颜色
                LinearLayout root = (LinearLayout) findViewById(R.id.lldaynighmode);
                if (null != root)
                    root.setBackgroundColor(Color.parseColor("#99000000"));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Mirrors onResume: each pause call is skipped when its flag reads false.
        if ((Boolean) SPreferencesmyy.getData(mContext,
                Configs.SHARE_AUTHORIZE, false))
        {
            MobclickAgent.onPause(this);
        }
        if ((Boolean) SPreferencesmyy.getData(mContext,
                Configs.PUSH_AUTHORIZE, false))
        {
            JPushInterface.onPause(this);
        }

    }

    /**
     * <li>功能描述:设置右上角显示与获取点击事件 <li>
     * 
     * @param content
     *            显示文字
     * @param onCloseInterfaceCallback
     *            回调函数
     */
    public void setRightClick(String content,
            OnCloseInterfaceCallBack onCloseInterfaceCallback)
    {
        // -1 is the no-icon sentinel, so this overload shows only text or keeps the existing
        // label.
        setRightClick(content, -1, onCloseInterfaceCallback);
    }

    /**
     * <li>功能描述:设置右上角显示与获取点击事件 <li>
     * 
     * @param content
     *            显示文字
     * @param icon
     *            文字为空时显示的图片资源
     * @param onCloseInterfaceCallback
     *            回调函数
     */
    public void setRightClick(String content, int icon,
            final OnCloseInterfaceCallBack onCloseInterfaceCallback)
    {
        // Screens whose layout lacks tvCommonRight get nothing. The view is made visible even when
        // content is empty and icon is -1, and in that case it keeps whatever text it already had.
        TextView tvCommonRight = (TextView) findViewById(R.id.tvCommonRight);
        if (null != tvCommonRight)
        {
            tvCommonRight.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(content))
            {
                tvCommonRight.setText(content);
            }
            else if (icon != -1)
            {
                // 设置icon图片
                Bitmap bm = BitmapFactory.decodeResource(this.getResources(),
                        icon);

                // 构建要显示的图片
                ImageSpan span = new ImageSpan(this, bm);
                // 构建文本
                SpannableString spannableString = new SpannableString("icon");
                // 添加replace的span
                spannableString.setSpan(span, 0, 4,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The ImageSpan covers all four characters of the placeholder "icon" (indices 0 to
                // 4), so the bitmap is drawn in place of the word.
                tvCommonRight.setText(spannableString);
            }
            tvCommonRight.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A null callback falls back to closing the screen.
                    if (null != onCloseInterfaceCallback)
                    {
                        onCloseInterfaceCallback.onFinishListener();
                    }
                    else
                    {
                        finish();
                    }
                }
            });
        }
    }

    public void showProgressDialog()
    {
        // The first call shows the dialog. Later calls do nothing while the dialog is still
        // showing.
        if (isDisMissFlag || null == myyProgressDialog
                || !myyProgressDialog.isShowing())
        {
            // With a null message, a dialog built by this call shows no loading text.
            showProgressDialog(null);
            isDisMissFlag = false;
        }
    }

    public void showProgressDialog(String loadMsg)
    {
        // The message is applied only when the dialog is first built. Later calls with a different
        // loadMsg reuse the dialog and leave its text unchanged.
        if (null == myyProgressDialog)
        {
            myyProgressDialog = new Dialog(mContext,
                    R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            // The back key and outside touches can cancel the dialog, so it can disappear without
            // either dismiss method running.
            myyProgressDialog.setCancelable(true);
            myyProgressDialog.setCanceledOnTouchOutside(true);
            myyProgressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            TextView tvLoadingmsg = (TextView) myyProgressDialog
                    .findViewById(R.id.id_tv_loadingmsg);
            ImageView ivProgress = (ImageView) myyProgressDialog
                    .findViewById(R.id.ivMyyProgress);
            Animation progressAnim = AnimationUtils.loadAnimation(mContext,
                    R.anim.loading_dialog_progressbar);
            // The animation is attached but not kept in a field. That is why showProgressDialogMyy
            // later finds ivMyyProgress null and reads it again.
            ivProgress.setAnimation(progressAnim);
            tvLoadingmsg.setText(loadMsg);
            myyProgressDialog.show();
        }
        else if (!myyProgressDialog.isShowing())
            myyProgressDialog.show();
    }

    public void dismissProgressDialog()
    {
        // Posting through mHandler runs the dismissal on the main thread. The isShowing check is
        // made when the runnable runs, so a dialog already cancelled by the user is skipped.
        if (mHandler != null)
        {
            mHandler.post(new Runnable()
            {
                public void run()
                {
                    if (null != myyProgressDialog
                            && myyProgressDialog.isShowing())
                    {
                        try
                        {
                            myyProgressDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    public void showProgressDialogMyy()
    {
        showProgressDialogMyy(null);
    }

    public void showProgressDialogMyy(String loadMsg)
    {
        if (null == myyProgressDialog)
        {
            myyProgressDialog = new Dialog(mContext,
                    R.style.myy_progress_dialog);
            myyProgressDialog.setContentView(R.layout.myy_progress_dialog);
            myyProgressDialog.setCancelable(true);
            myyProgressDialog.setCanceledOnTouchOutside(true);
            myyProgressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            TextView tvLoadingmsg = (TextView) myyProgressDialog
                    .findViewById(R.id.id_tv_loadingmsg);
            ivMyyProgress = (ImageView) myyProgressDialog
                    .findViewById(R.id.ivMyyProgress);
            anim = AnimationUtils.loadAnimation(mContext,
                    R.anim.loading_dialog_progressbar);
            ivMyyProgress.setAnimation(anim);
            // The label comes from a fixed string, not from loadMsg, and it is set only when this
            // method builds the dialog.
            tvLoadingmsg.setText("加载中");
            myyProgressDialog.show();
        }
        else if (null == ivMyyProgress)
        {
            // 对话框可能由showProgressDialog创建，此时尚未记录动画控件
            ivMyyProgress = (ImageView) myyProgressDialog
                    .findViewById(R.id.ivMyyProgress);
            if (null == anim)
            {
                anim = AnimationUtils.loadAnimation(mContext,
                        R.anim.loading_dialog_progressbar);
            }
            ivMyyProgress.setAnimation(anim);
            myyProgressDialog.show();
        }
        else
        {
            // Reuses the cached view and animation, loading the animation only if it was never
            // loaded.
            if (null == anim)
            {
                anim = AnimationUtils.loadAnimation(mContext,
                        R.anim.loading_dialog_progressbar);
            }
            ivMyyProgress.setAnimation(anim);
            myyProgressDialog.show();
        }
    }

    public void dismissProgressDialogMyy()
    {
        // Same posting rule as dismissProgressDialog. Both act on the one shared dialog, so either
        // method hides a dialog shown by either family.
        if (mHandler != null)
        {
            mHandler.post(new Runnable()
            {
                public void run()
                {
                    if (null != myyProgressDialog
                            && myyProgressDialog.isShowing())
                    {
                        try
                        {
                            myyProgressDialog.dismiss();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * <li>功能描述:判断是否有网络
     * 
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context)
    {
        // Looks up the service through the application context. Returns true as soon as any listed
        // network reports CONNECTED. A missing manager, a null or empty list, or no connected
        // entry all give false.
        ConnectivityManager manager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);

        if (manager == null)
        {
            return false;
        }

        NetworkInfo[] info = manager.getAllNetworkInfo();

        if (info == null || info.length <= 0)
        {
            return false;
        }

        for (int i = 0; i < info.length; i++)
        {
            if (info[i].getState() == NetworkInfo.State.CONNECTED)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 功能描述：拨打电话的方法，直接调用，参数为号码字符串 <br>
     * 
     * @param number
     */
    public static void callNumber(Context mContext, String number)
    {
        if (!TextUtils.isEmpty(number))
        {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + number));
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // dialer. ACTION_DIAL only opens the dialer with the number filled in, and the user
            // still places the call. A null or empty number does nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * 功能描述：判断字符串是否为空，因为系统自带判断方法在其他地方也会多次使用可以放在这个地方 <br>
     * 
     * @param str
     * @return
     */
    public boolean strIsEmpty(String str)
    {
        return TextUtils.isEmpty(str);
    }

    /**
     * 功能描述：findviewbyid方法声明 <br>
     * 
     * @param id
     * @return
     */
    public <T extends View> T viewById(int id)
    {
        // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
        // assignment, not here. An unknown id returns null.
        return (T) super.findViewById(id);
    }

    /**
     * <li>功能描述:设置左上角显示与获取点击事件<li>
     * 
     * @param onCloseInterfaceCallback
     *            回调函数
     */
    public void setLeftClick(
            final OnCloseInterfaceCallBack onCloseInterfaceCallback)
    {
        ImageView ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
        LinearLayout llCommonTitleBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);
        // Only the LinearLayout is made visible and clickable. A click goes straight to the
        // callback, so the callback must be non-null.
        if (null != llCommonTitleBack)
        {
            llCommonTitleBack.setVisibility(View.VISIBLE);
            llCommonTitleBack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onCloseInterfaceCallback.onFinishListener();
                }
            });
        }
    }

    /**
     * <li>功能描述:设置左上角显示，点击关闭当前页面<li>
     */
    public void setLeftClick()
    {
        ImageView ivCommonTitleBack = (ImageView) findViewById(R.id.ivCommonTitleBack);
        LinearLayout llCommonTitleBack = (LinearLayout) findViewById(R.id.llCommonTitleBack);
        // Same lookup as the callback overload, but a click simply finishes the activity. Unlike
        // onBackPressed, it applies no slide animation.
        if (null != llCommonTitleBack)
        {
            llCommonTitleBack.setVisibility(View.VISIBLE);
            llCommonTitleBack.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
        }
    }
}
