/*
 * Shows one module's content columns as pager tabs. Column rows are read with ORMLite from a local
 * table, filtered by a parent code taken from the second stored menu entry. Each row's templet
 * code picks the fragment type that displays it, and a tab indicator is bound to the pager. The
 * channel screen, started with request code SORTSOAT, returns the chosen and unchosen column
 * names; the selection and order are written back to the table, and tabs and fragments are rebuilt
 * in the new order, reusing fragments already built. A scan result either opens a web page or
 * shows its text, and two shoot tabs switch a forum column's list between two modes.
 */
package com.teltavia.wuxi.activity.threepage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ChannelActivity;
import com.teltavia.wuxi.activity.NewsSearchActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.activity.webview.WebUrlActivity;
import com.teltavia.wuxi.adapter.NewsFragmentPagerAdapter;
import com.teltavia.wuxi.common.ShowMessage;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.MenuDao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.fragement.BusinessInfoFragment;
import com.teltavia.wuxi.fragement.ConvenienceFragment;
import com.teltavia.wuxi.fragement.HotlineFragment;
import com.teltavia.wuxi.fragement.NewListFragement;
import com.teltavia.wuxi.fragement.NewPoliticsPlfFragment;
import com.teltavia.wuxi.fragement.SceneryFragment;
import com.teltavia.wuxi.fragement.UpdateProblemFrageMent;
import com.teltavia.wuxi.governance.controller.fragment.GovernanceHomeFragement;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.BounceScrollView;
import com.teltavia.wuxi.view.CircleImageView;
import com.teltavia.wuxi.view.MyViewPagerScrollble;
import com.teltavia.wuxi.view.TypefaceViewPagerIndicator;
import com.teltavia.wuxi.village.fragment.VillageAffairsPublicColumnFragment;
import com.teltavia.wuxi.webview.controller.X5Fragment;
import com.teltavia.wuxi.webview.model.IntentManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column state is kept in parallel structures that must stay in step: display names in tab order,
 * keys in the same order, a map from key to column info, and a map from key to fragment. Rebuilds,
 * tab selection and the shoot buttons all look things up by key at a tab position.
 */
public class F3_threef extends BaseFragement implements View.OnClickListener {
	private LinearLayout lltitleshootThree;
	private TextView tvmyshootThree, tvshootThree;
	private RelativeLayout rlshootThree;
	/**
	 * Root view cached between onCreateView calls; while it is non-null the view is reused instead
	 * of inflated again.
	 */
	private View mViewThree = null;
	private TypefaceViewPagerIndicator mIndicatorThree;

	private BounceScrollView mScrollViewThree;

	private ImageView scan, newsSearch;
	private RelativeLayout mRotatImageViewThree;

	/**
	 * Tab position of the forum column while it is the selected tab, otherwise 0; the shoot
	 * buttons use it to find the list fragment they refresh.
	 */
	private int currentLocationThree = 0;
	/**
	 * Remembers which shoot tab is active, so the selection can be restored when the forum column
	 * is selected again.
	 */
	private boolean myshootsquareflagThree = false;
	private boolean shootsquareflagThree = true;
	/**
	 * Set the first time the view is built, so other code can reach this fragment statically.
	 */
	public static F3_threef instance;
	public EditText editText;

	public MyViewPagerScrollble mViewPagerThree;
	private NewsFragmentPagerAdapter mAdapetrThree;
	/**
	 * Fragments in pager order; the adapter is built from this list, and a sort result refills it
	 * in place.
	 */
	private ArrayList<Fragment> fragmentsThree = new ArrayList<Fragment>();
	/**
	 * Cache from column key to fragment. It survives a sort result, so columns that stay selected
	 * keep their fragment; only a full build with initFragment(false) clears it.
	 */
	private Map<String, Fragment> fragmentsThreeTemp = new HashMap<>();
	private ArrayList<String> mDatasIsShowThree; // 选中频道
	private ArrayList<String> mDatasNoSelectorThree; // 未选中频道
	/**
	 * Key of each tab is the column name joined directly to its templet code, for example name "A"
	 * with code "B" gives "AB". The same key indexes both maps.
	 */
	private ArrayList<String> mDatasFlagThree; // 频道标记
	private ArrayList<String> mDatasThreeTemp; // ViewPager 频道标记

	/**
	 * Request code for the channel screen. onActivityResult rebuilds the columns only for a
	 * RESULT_OK result with this code.
	 */
	private static final int SORTSOAT = 1000;

	/**
	 * Working objects for copying column rows. Each loop pass assigns a fresh instance, so the map
	 * entries do not share one object.
	 */
	private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoDbThree,mColumnsInfoAddThree;
	public View mine_new_information;

	private CircleImageView tv_main_head_Three;

	/**
	 * 存放当前模块栏目数据
	 */
	private Map<String, GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfoThree;
	/**
	 * Parent code of the second MenuDao row; every column query filters on it, so it must be set
	 * before the first load.
	 */
	private String parentCodeThree;

	/**
	 * Forwards the selected position to the pager; nothing in this class registers it.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			mViewPagerThree.setCurrentItem(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	};

	/**
	 * Registered with the indicator in addHeadTitleMsg. On each tab selection it moves the pager,
	 * shows or hides the shoot bar and records the position for result forwarding.
	 */
	private TypefaceViewPagerIndicator.PageChangeListener mChangeListener = new TypefaceViewPagerIndicator.PageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Any progress dialog left over from the previous tab is dismissed when the tab
			// changes.
			dismissProgressDialog();
			mViewPagerThree.setCurrentItem(position);

			// The shoot bar appears only when the selected key's templet code is FORUM_PLF. The
			// size checks keep the lookups inside both collections.
			if (null != mListColumnsInfoThree && mListColumnsInfoThree.size() > position
					&& null != mDatasFlagThree && mDatasFlagThree.size() > position && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(position)).getTempletCode())&&mListColumnsInfoThree.get(mDatasFlagThree.get(position)).getTempletCode().equals("FORUM_PLF")) {
				// 版块判断
				if (myshootsquareflagThree) {

					tvshootThree.setSelected(false);
					// The stored isMyShoot preference is kept equal to the restored tab, so other
					// screens read the same mode.
					SPreferencesmyy.setData(mContext, "isMyShoot", true);
					tvmyshootThree.setSelected(true);
				} else {

					tvshootThree.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", false);
					tvmyshootThree.setSelected(false);
				}
				rlshootThree.setVisibility(View.VISIBLE);
				currentLocationThree = position;
			} else {
				// For any other column the bar is hidden and the forum position falls back to 0.
				rlshootThree.setVisibility(View.GONE);
				currentLocationThree = 0;
			}

			// onActivityResult forwards results to the fragment at this position.
			currentPos = position;

			BaseTools.getInstance().hideMsgIputKeyboard(mContext);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment instance is kept across configuration changes; its view is built again for
		// the new activity (see onDestroyView).
		setRetainInstance(true);
	}

	/**
	 * Selected column rows in ascending sortid order; jumpToColumn searches this list to find a
	 * tab.
	 */
	private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views are found and data loaded only when no cached view exists; a retained instance
		// coming back with its view still set skips all of this.
		if (mViewThree == null) {
			mViewThree = inflater.inflate(R.layout.f3, container, false);
			instance = this;
			mViewThree.setClickable(true);

			mine_new_information = mViewThree.findViewById(R.id.mine_new_information);

			tv_main_head_Three = (CircleImageView)mViewThree.findViewById(R.id.tv_main_head);
			tv_main_head_Three.setOnClickListener(this);
			// 隐藏首页的搜索按钮
			newsSearch = (ImageView)mViewThree.findViewById(R.id.tv_main_search);
			// The search icon is hidden here, so its click case in onClick is reached only if it
			// is shown elsewhere.
			newsSearch.setVisibility(View.GONE);

			mViewPagerThree = (MyViewPagerScrollble)mViewThree.findViewById(R.id.mViewPagerThree3);
			mScrollViewThree = (BounceScrollView)mViewThree.findViewById(R.id.id_scrollview);

			rlshootThree = (RelativeLayout)mViewThree.findViewById(R.id.rlshoot);
			tvmyshootThree = (TextView)mViewThree.findViewById(R.id.tvmyshoot);
			tvshootThree = (TextView)mViewThree.findViewById(R.id.tvshoot);
			tvmyshootThree.setOnClickListener(this);
			tvshootThree.setOnClickListener(this);

			mRotatImageViewThree = (RelativeLayout)mViewThree.findViewById(R.id.id_rotat_imageView);
			mRotatImageViewThree.setOnClickListener(this);
			mIndicatorThree = (TypefaceViewPagerIndicator)mViewThree.findViewById(R.id.id_indicator);
			lltitleshootThree = (LinearLayout)mViewThree.findViewById(R.id.lltitleshoot);

			mListColumnsInfoThree = new HashMap<String, GetColumnRequestDataClass.ColumnsInfo>();
			mDatasIsShowThree = new ArrayList<String>();

			mDatasFlagThree = new ArrayList<String>();
			mDatasNoSelectorThree = new ArrayList<String>();
			mDatasThreeTemp = new ArrayList<String>();

			// The parent code is read from index 1 of the menu rows. With fewer than two rows it
			// stays unset, and the column queries filter on that unset value.
			ArrayList<MenuClass> list = (ArrayList<MenuClass>)new MenuDao(
					getActivity()).queryForAll();
			if (list != null && list.size() > 1) {
				parentCodeThree = list.get(1).parentId;
			}

			// Must run after the parent code is set, because the column query filters on it.
			GetCommentDataFromDb();
			// A column name left in preferences under Configs.MEDIALSCROLL is a pending jump. It
			// is cleared right after use, so it runs once.
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString()))

			{
				jumpToColumn(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString());
				SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
			}
		}

		// A cached view may still be attached to its old container. A view can have only one
		// parent, so it is detached before it is returned.
		ViewGroup parent = (ViewGroup)mViewThree.getParent();
		if (parent != null) {
			parent.removeView(mViewThree);
		}
		return mViewThree;
	}

	/**
	 * 更换主题
	 * @param view
	 * @param savedInstanceState
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applies the current theme to the top bar and title views of the freshly created layout.
		ThemeConfigsUtilsJava.getInstance().changeTheme(new int[]{R.id.themeHomeTopBarParent
				,R.id.themeTopTitleTv		},view);

	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The view and its pager belong to the activity, so a re-created activity builds new ones.
		mViewThree = null;
	}

	/**
	 * Delegates to BaseTools with mListColumns and the pager, so it works only after the columns
	 * have been loaded.
	 */
	public void jumpToColumn(String column) {
		BaseTools.getInstance().jumpToColumn(column,mListColumns,mViewPagerThree);

	}

	/**
	 * Each time the fragment is shown again, it consumes a pending column jump and refreshes the
	 * unread-comment indicator.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString())) {
				jumpToColumn(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString());
				SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
			}
			ShowMessage.getInstance().getUnreadCommentInfo(getActivity(), mine_new_information);
		}
	}

	/**
	 * Loads the selected columns (isSelected "1") and rebuilds the names, keys, temp names and
	 * info map from scratch. Then it builds tabs and fragments if any column exists. A null query
	 * result leaves all of them empty.
	 */
	private void GetCommentDataFromDb() {
		mListColumns = getCoumnsDataFromDb("1");

		mDatasIsShowThree.clear();
		mDatasFlagThree.clear();
		mDatasThreeTemp.clear();
		mListColumnsInfoThree.clear();

		if (mListColumns != null && mListColumns.size() > 0) {
			for (int i = 0; i < mListColumns.size(); i++) {
				mColumnsInfoDbThree = new GetColumnRequestDataClass.ColumnsInfo();
				mDatasIsShowThree.add(mListColumns.get(i).name);

				// The videoIndex preference records the tab position of the column named 视频; if no
				// column has that name, this method leaves the old value unchanged.
				if (!TextUtils.isEmpty(mListColumns.get(i).name) && mListColumns.get(i).name.equals("视频")) {
					SPreferencesmyy.setData(getActivity(), "videoIndex", i);
				}

				mDatasFlagThree.add((mListColumns.get(i).name + mListColumns.get(i).templetCode));
				mDatasThreeTemp.add(mListColumns.get(i).name);
				mColumnsInfoDbThree.setCode(mListColumns.get(i).getCode());
				mColumnsInfoDbThree.setColumnsType(mListColumns.get(i).getColumnsType());
				mColumnsInfoDbThree.setColumnsUrl(mListColumns.get(i).getColumnsUrl());
				mColumnsInfoDbThree.setId(mListColumns.get(i).getId());
				mColumnsInfoDbThree.setImageUrl(mListColumns.get(i).getImageUrl());
				mColumnsInfoDbThree.setTempletCode(mListColumns.get(i).getTempletCode());
				mColumnsInfoDbThree.setName(mListColumns.get(i).getName());
				mColumnsInfoDbThree.setParentCode(mListColumns.get(i).getParentCode());
				mColumnsInfoDbThree.setSortNo(mListColumns.get(i).getSortNo());
				mColumnsInfoDbThree.setIndex(mListColumns.get(i).getIndex());
				// Duplicate keys overwrite one another here, while the name and key lists keep one
				// entry per row.
				mListColumnsInfoThree.put(mListColumns.get(i).name + mListColumns.get(i).templetCode, mColumnsInfoDbThree);
			}
		}
		if (mDatasIsShowThree.size() > 0) {
			// Keeps two pages on each side of the current one alive, so nearby columns are not
			// rebuilt when swiping.
			mViewPagerThree.setOffscreenPageLimit(2);
			addHeadTitleMsg();
			initFragment(false);
		}
	}

	/**
	 * With true, only the adapter made by an earlier false call is notified, after the caller has
	 * refilled fragmentsThree. With false, both fragment collections are cleared, one fragment per
	 * key is built by templet code, and a new adapter is set on the pager.
	 */
	private void initFragment(boolean b) {
		if (b) {
			try {
				mAdapetrThree.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			fragmentsThree.clear();
			fragmentsThreeTemp.clear();
			if (mListColumnsInfoThree != null && mListColumnsInfoThree.size() > 0) {
				// The loop runs to the map size while indexing the key list, so both must hold one
				// entry per column in tab order.
				for (int i = 0; i < mListColumnsInfoThree.size(); i++) {
					// Templet code picks the fragment type. BIANMING_PLF and OFFICE_PLF both use
					// ConvenienceFragment, with false and true respectively. NOMAL_LINK and
					// P_NOMAL_LINK become web fragments, and any code not matched becomes a news
					// list.
					if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("BIANMING_PLF")) {// 便民服务

						ConvenienceFragment mConvenienceFragment = new ConvenienceFragment(false);
						fragmentsThree.add(mConvenienceFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mConvenienceFragment);

					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("HOT_PHONE_PLF")) {// 热点电话

						HotlineFragment mHotlineFragment = new HotlineFragment();
						fragmentsThree.add(mHotlineFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mHotlineFragment);

					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("O2O_SHOP_PLF")) {// O2O服务
						BusinessInfoFragment mBusinessInfoFragment = new BusinessInfoFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
						fragmentsThree.add(mBusinessInfoFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mBusinessInfoFragment);
					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("POLITICS_PLF")) {// 政务

						GovernanceHomeFragement fragement = new GovernanceHomeFragement();
						fragmentsThree.add(fragement);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("TOURISM_PLF")) {// 旅游

						SceneryFragment mSceneryFragment = new SceneryFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
						fragmentsThree.add(mSceneryFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mSceneryFragment);
					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("JIANGBEI_UPLOAD")) {

						UpdateProblemFrageMent mUpdateProblemFrageMent = new UpdateProblemFrageMent();
						fragmentsThree.add(mUpdateProblemFrageMent);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mUpdateProblemFrageMent);
					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && (mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("NOMAL_LINK")||mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("P_NOMAL_LINK"))) {


						X5Fragment mWebViewFragment = IntentManager.intentOnlyWebviewFragment(mListColumnsInfoThree.get(
								mDatasFlagThree.get(i)).columnsUrl,mListColumnsInfoThree.get(
								mDatasFlagThree.get(i)).templetCode);

						// The web fragment is handed the pager it sits in.
						mWebViewFragment.setmViewPager(mViewPagerThree);

						fragmentsThree.add(mWebViewFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mWebViewFragment);
					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("OFFICE_PLF")) {
						ConvenienceFragment mOfficeFragment = new ConvenienceFragment(true);
						fragmentsThree.add(mOfficeFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mOfficeFragment);	
					} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("NEWS_CHILD_VERTICAL_PLF")) {
						// 子栏目
						VillageAffairsPublicColumnFragment mVillageAffairsPublicColumnFragment = new VillageAffairsPublicColumnFragment();
						GetColumnRequestDataClass.ColumnsInfo columnsInfo = mListColumnsInfoThree
								.get(mDatasFlagThree.get(i));
						// The sub-column fragment receives its column info as a Serializable
						// argument under "columns_info".
						Bundle bundle = new Bundle();
						bundle.putSerializable("columns_info", columnsInfo);
						mVillageAffairsPublicColumnFragment.setArguments(bundle);
						fragmentsThree.add(mVillageAffairsPublicColumnFragment);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), mVillageAffairsPublicColumnFragment);	
					} else {
						NewListFragement fragement = new NewListFragement(getActivity(), mListColumnsInfoThree.get(mDatasFlagThree.get(i)), mViewPagerThree);
						fragmentsThree.add(fragement);
						fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
					}
				}
			}

			// The adapter uses the activity's fragment manager and holds the fragmentsThree list;
			// initFragment(true) notifies it later.
			mAdapetrThree = new NewsFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragmentsThree);
			mViewPagerThree.setAdapter(mAdapetrThree);
		}
	}

	/**
	 * Sets tab titles from the display names and binds the indicator to the pager and scroll view,
	 * starting at tab 0. It registers click and page listeners, then sets the shoot bar for the
	 * first column, since that is the tab shown after binding.
	 */
	private void addHeadTitleMsg() {
		mIndicatorThree.clearDisappearingChildren();
		mIndicatorThree.setTabItemTitles(mDatasIsShowThree);
		try {
			// Binding failures are logged and the rest of the setup continues.
			mIndicatorThree.setViewPager(mViewPagerThree, mScrollViewThree, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRotatImageViewThree.setOnClickListener(this);
		mIndicatorThree.setItemClickEvent();
		mIndicatorThree.setOnPageChangeListener(mChangeListener);

		if (mListColumnsInfoThree.size() > 0) {
			// Mirrors the forum check in mChangeListener, but for position 0.
			if (mListColumnsInfoThree != null && mListColumnsInfoThree.size() > 0 && null != mDatasFlagThree && mDatasFlagThree.size() > 0 && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(0)).getTempletCode()) && mListColumnsInfoThree.get(mDatasFlagThree.get(0)).getTempletCode().equals("FORUM_PLF")) {
				rlshootThree.setVisibility(View.VISIBLE);
				if (myshootsquareflagThree) {
					tvshootThree.setSelected(false);
					tvmyshootThree.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", true);
				} else {
					tvshootThree.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", false);
					tvmyshootThree.setSelected(false);
				}
			} else {
				rlshootThree.setVisibility(View.GONE);
			}
		}

	}

	// 处理扫码结果和频道排序结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The bound check skips forwarding when the position is past the current fragment list.
		if (currentPos<fragmentsThree.size()) {
			fragmentsThree.get(currentPos).onActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 30001) {
			if (resultCode == Activity.RESULT_OK) {
				if (null == data) {
					return;
				}
				String content = data.getStringExtra("codedContent");
				Bitmap bitmap = data.getParcelableExtra("codedBitmap");
				if (!content.startsWith("http://") && !content.startsWith("https://")) {
					BaseTools.getInstance().alertDialog(getActivity(), "扫描结果", content);
					return;
				}

				Intent intent = new Intent(getActivity(), WebUrlActivity.class);
				intent.putExtra("intentUrl", content.trim());
				intent.putExtra("title", "扫一扫");
				startActivity(intent);
				return;
			}
		}

		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == SORTSOAT) {
				// The old lists are cleared and then replaced by the lists from the result intent.
				// The field references change, and the old list objects are dropped.
				mDatasIsShowThree.clear();
				mDatasFlagThree.clear();
				mDatasNoSelectorThree.clear();

				try {
					mDatasIsShowThree = data.getStringArrayListExtra("iteminformation");
					mDatasNoSelectorThree = data.getStringArrayListExtra("iteminformationother");
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Names the user left unselected get isSelected 0; the update matches rows by name
				// only, not by parent code.
				if (mDatasNoSelectorThree.size() > 0) {
					try {
						@SuppressWarnings("unchecked")
						Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> stuDao = DatabaseHelper.getHelper(getActivity()).getDao(
								GetColumnRequestDataClass.ColumnsInfo.class);
						UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> updateBuilder = stuDao.updateBuilder();
						for (int i = 0; i < mDatasNoSelectorThree.size(); i++) {
							updateBuilder.updateColumnValue("isSelected", 0);
							updateBuilder.where().eq("name", mDatasNoSelectorThree.get(i));
							updateBuilder.update();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

				if (mDatasIsShowThree.size() > 0) {
					try {
						@SuppressWarnings("unchecked")
						Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> stuDao = DatabaseHelper.getHelper(getActivity()).getDao(
								GetColumnRequestDataClass.ColumnsInfo.class);
						UpdateBuilder<GetColumnRequestDataClass.ColumnsInfo, Integer> updateBuilder = stuDao.updateBuilder();
						// Chosen names get isSelected 1 and a sortid equal to their new position.
						// For example, the third chosen name gets sortid 2, so later queries
						// return tabs in this order.
						for (int i = 0; i < mDatasIsShowThree.size(); i++) {
							updateBuilder.updateColumnValue("isSelected", 1);
							updateBuilder.updateColumnValue("sortid", i);
							updateBuilder.where().eq("name", mDatasIsShowThree.get(i));
							updateBuilder.update();
						}
					} catch (SQLException e) {
						e.printStackTrace();
					}
				}

				try {
					Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnsInfoDao = DatabaseHelper.getHelper(getActivity()).getDao(
							GetColumnRequestDataClass.ColumnsInfo.class);
					// Keys are rebuilt from the table in sortid order rather than from the intent.
					// They line up with the chosen names only when each name matches one selected
					// row under this parent code.
					List<GetColumnRequestDataClass.ColumnsInfo> rows = mColumnsInfoDao.queryBuilder().orderBy("sortid", true).
							where().
									eq("parentCode", parentCodeThree).
									and().
									eq("isSelected", 1).query();

					if (rows != null && rows.size() > 0) {
						for (int i = 0; i < rows.size(); i++) {
							mDatasFlagThree.add(rows.get(i).name + rows.get(i).templetCode);
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}

				// videoIndex is reset to -1 first, so it stays -1 when no chosen column is named
				// 视频.
				SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
				// Refreshes the rows used by jumpToColumn to the new order.
				mListColumns = getCoumnsDataFromDb("1");

				// Only the ordered list is cleared; the key-to-fragment cache is kept so existing
				// columns reuse their fragment.
				fragmentsThree.clear();

				if (mDatasIsShowThree != null && mDatasIsShowThree.size() > 0) {
					for (int i = 0; i < mDatasIsShowThree.size(); i++) {
						if (!TextUtils.isEmpty(mDatasIsShowThree.get(i)) && mDatasIsShowThree.get(i).equals("视频")) {
							SPreferencesmyy.setData(getActivity(), "videoIndex", i);
						}

						// A key with no cached fragment is a newly chosen column. Its first row by
						// name is copied into the info map, and a fragment is built by the same
						// templet rules as initFragment.
						if (fragmentsThreeTemp.get(mDatasFlagThree.get(i)) == null) {
							try {
								Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnsInfoDao = DatabaseHelper.getHelper(getActivity()).getDao(
										GetColumnRequestDataClass.ColumnsInfo.class);
								List<GetColumnRequestDataClass.ColumnsInfo> rows = mColumnsInfoDao.queryBuilder().
										where().
												eq("name",
												mDatasIsShowThree.get(i).toString()
										).query();
								if (rows != null && rows.size() > 0) {
									mColumnsInfoAddThree = new GetColumnRequestDataClass.ColumnsInfo();
									mColumnsInfoAddThree.setCode(rows.get(0).getCode());
									mColumnsInfoAddThree.setColumnsType(rows.get(0).getColumnsType());
									mColumnsInfoAddThree.setColumnsUrl(rows.get(0).getColumnsUrl());
									mColumnsInfoAddThree.setId(rows.get(0).getId());
									mColumnsInfoAddThree.setImageUrl(rows.get(0).getImageUrl());
									mColumnsInfoAddThree.setTempletCode(rows.get(0).getTempletCode());
									mColumnsInfoAddThree.setName(rows.get(0).getName());
									mColumnsInfoAddThree.setParentCode(rows.get(0).getParentCode());
									mColumnsInfoAddThree.setSortNo(rows.get(0).getSortNo());
									mColumnsInfoAddThree.setIndex(rows.get(0).getIndex());

									mListColumnsInfoThree.put(mDatasFlagThree.get(i).toString(), mColumnsInfoAddThree);
									if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("BIANMING_PLF")) {// 便民服务

										ConvenienceFragment mConvenienceFragment = new ConvenienceFragment();
										fragmentsThree.add(mConvenienceFragment);

										fragmentsThreeTemp.put(mDatasFlagThree.get(i),
												mConvenienceFragment);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("HOT_PHONE_PLF")) {// 热点电话
										HotlineFragment mHotlineFragment = new HotlineFragment();
										fragmentsThree.add(mHotlineFragment);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mHotlineFragment);

									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("O2O_SHOP_PLF")) {// O2O服务
										BusinessInfoFragment mBusinessInfoFragment = new BusinessInfoFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
										fragmentsThree.add(mBusinessInfoFragment);

										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mBusinessInfoFragment);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("TOURISM_PLF")) {// 旅游

										SceneryFragment mSceneryFragment = new SceneryFragment(mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
										fragmentsThree.add(mSceneryFragment);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mSceneryFragment);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("JIANGBEI_UPLOAD")) {

										UpdateProblemFrageMent mUpdateProblemFrageMent = new UpdateProblemFrageMent();
										fragmentsThree.add(mUpdateProblemFrageMent);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mUpdateProblemFrageMent);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("POLITICS_PLF")) {// 政务

										GovernanceHomeFragement mGovernanceHomeFragement = new GovernanceHomeFragement();
										fragmentsThree.add(mGovernanceHomeFragement);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mGovernanceHomeFragement);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && (mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("NOMAL_LINK")||mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("P_NOMAL_LINK"))) {
										X5Fragment mWebViewFragment = IntentManager.intentOnlyWebviewFragment(mListColumnsInfoThree.get(
												mDatasFlagThree.get(i)).columnsUrl,mListColumnsInfoThree.get(
												mDatasFlagThree.get(i)).templetCode);
										mWebViewFragment.setmViewPager(mViewPagerThree);
										fragmentsThree.add(mWebViewFragment);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mWebViewFragment);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("OFFICE_PLF")) {
										ConvenienceFragment mOfficeFragment = new ConvenienceFragment(true);
										fragmentsThree.add(mOfficeFragment);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mOfficeFragment);
									} else if (mListColumnsInfoThree.get(mDatasFlagThree.get(i)) != null && !TextUtils.isEmpty(mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode) && mListColumnsInfoThree.get(mDatasFlagThree.get(i)).templetCode.equals("NEWS_CHILD_VERTICAL_PLF")) {
										// 子栏目
										VillageAffairsPublicColumnFragment mVillageAffairsPublicColumnFragment = new VillageAffairsPublicColumnFragment();
										Bundle bundle = new Bundle();
										bundle.putSerializable("columns_info", mListColumnsInfoThree.get(mDatasFlagThree.get(i)));
										mVillageAffairsPublicColumnFragment.setArguments(bundle);
										fragmentsThree.add(mVillageAffairsPublicColumnFragment);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), mVillageAffairsPublicColumnFragment);
									} else {
										// The fallback news list is built from the freshly copied
										// column info for this key.
										NewListFragement fragement = new NewListFragement(getActivity(), mColumnsInfoAddThree, mViewPagerThree);
										fragmentsThree.add(fragement);
										fragmentsThreeTemp.put(mDatasFlagThree.get(i), fragement);
									}
								}
							} catch (SQLException e) {
								e.printStackTrace();
							}
						} else {
							// A column that was already shown keeps its existing fragment, now
							// placed at its new position.
							fragmentsThree.add(fragmentsThreeTemp.get(mDatasFlagThree.get(i)));
						}
					}
				}
				mDatasThreeTemp.clear();
				// The temp name list is set to mirror the new tab order.
				mDatasThreeTemp.addAll(mDatasIsShowThree);
				// 刷新频道界面
				setChangelView();

				// The tab strip scrolls back to its start so the first tabs are visible after
				// reordering.
				mScrollViewThree.scrollTo(0, 0);
			}

		}
	}

	/**
	 * Redraws the tabs and notifies the existing adapter; it does not build a new one, so
	 * fragmentsThree must already be refilled.
	 */
	private void setChangelView() {
		addHeadTitleMsg();
		initFragment(true);
	}

	/**
	 * The avatar and search icons open their screens with a slide animation. The rotate icon opens
	 * the channel screen for a result. The two shoot tabs switch the forum list between mode "2"
	 * (tvmyshoot) and mode "1" (tvshoot).
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_main_head:
			startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.tv_main_search:
			startActivity(new Intent(getActivity(), NewsSearchActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.id_rotat_imageView: {
			// Unselected names come from the table (isSelected "0"), while selected names come
			// from the current tab list.
			ArrayList<GetColumnRequestDataClass.ColumnsInfo> rowsNoSelector = getCoumnsDataFromDb("0");
			ArrayList<String> mListNoSelectorDatas = new ArrayList<String>();
			if (rowsNoSelector != null && rowsNoSelector.size() > 0) {

				for (int i = 0; i < rowsNoSelector.size(); i++) {
					mListNoSelectorDatas.add(rowsNoSelector.get(i).name);
				}
			}
			Intent intent = new Intent(getActivity(), ChannelActivity.class);
			intent.putStringArrayListExtra("iteminformation", mDatasIsShowThree);
			intent.putStringArrayListExtra("iteminformationother", mListNoSelectorDatas);
			startActivityForResult(intent, SORTSOAT);
			break;
		}
		case R.id.tvmyshoot: {
			myshootsquareflagThree = true;
			shootsquareflagThree = false;
			SPreferencesmyy.setData(mContext, "isMyShoot", true);
			tvshootThree.setSelected(false);
			tvmyshootThree.setSelected(true);
			// The forum fragment is looked up by the key at currentLocationThree and cast to
			// NewListFragement, which is the type built for FORUM_PLF, since no other branch
			// matches that code.
			if (mDatasIsShowThree.size() > currentLocationThree) {
				myshootsquareflagThree = true;
				shootsquareflagThree = false;
				// 我的拍客
				NewListFragement mNewListFragement = (NewListFragement)fragmentsThreeTemp.get(mDatasFlagThree.get(currentLocationThree));
				mNewListFragement.refreshShootList("2", null);
			}
			break;
		}
		case R.id.tvshoot: {
			myshootsquareflagThree = false;
			shootsquareflagThree = true;
			tvshootThree.setSelected(true);
			tvmyshootThree.setSelected(false);
			SPreferencesmyy.setData(mContext, "isMyShoot", false);

			if (mDatasIsShowThree.size() > currentLocationThree) {
				myshootsquareflagThree = false;
				shootsquareflagThree = true;
				// 拍客广场
				NewListFragement mNewListFragement = (NewListFragement)fragmentsThreeTemp.get(mDatasFlagThree.get(currentLocationThree));
				mNewListFragement.refreshShootList("1", null);
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Tab position last selected through the indicator; onActivityResult uses it to forward
	 * results.
	 */
	int currentPos = 0;

	/**
	 * Returns the columns under the current parent code whose isSelected equals the argument ("1"
	 * selected, "0" not), in ascending sortid order. Returns null when the query throws
	 * SQLException.
	 */
	private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelr) {

		try {
			Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> mColumnsInfoDao = DatabaseHelper.getHelper(getActivity()).getDao(
					GetColumnRequestDataClass.ColumnsInfo.class);
			List<GetColumnRequestDataClass.ColumnsInfo> rows = mColumnsInfoDao.queryBuilder().orderBy("sortid", true).
					where().
							eq("parentCode", parentCodeThree).
							and().
							eq("isSelected", isSelr).query();
			return (ArrayList<GetColumnRequestDataClass.ColumnsInfo>)rows;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

}
