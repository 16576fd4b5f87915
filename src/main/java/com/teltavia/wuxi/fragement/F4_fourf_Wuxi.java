/*
 * Shows one tab strip and pager of content columns whose parent code comes from the third row of
 * the menu table. On first view creation it reads the selected columns (isSelected "1") from the
 * ORMLite database, ordered by sortid, and fills three parallel structures: display names for the
 * indicator, name+templetCode keys, and a key-to-ColumnsInfo map. initFragment then builds one
 * child page per key, choosing the fragment class from the templet code and, for link columns, the
 * name. Tapping the rotate control opens ChannelActivity; its result writes isSelected and sortid
 * back to the database, rebuilds the keys, reuses cached pages by key and refreshes titles and
 * adapter. For FORUM_PLF pages a two-button publish bar is shown, and its choice is saved under
 * "isMyShoot" and pushed to the current list page.
 */
package com.teltavia.wuxi.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.j256.ormlite.stmt.UpdateBuilder;
import com.teltavia.basecomponet.utils.ThemeConfigsUtilsJava;
import com.teltavia.wuxi.R;
import com.teltavia.wuxi.activity.BaseFragement;
import com.teltavia.wuxi.activity.ChannelActivity;
import com.teltavia.wuxi.activity.firstpage.PersonalCenterActivity;
import com.teltavia.wuxi.adapter.NewsFragmentPagerAdapter;
import com.teltavia.wuxi.common.ShowMessage;
import com.teltavia.wuxi.config.Configs;
import com.teltavia.wuxi.dao.MenuDao;
import com.teltavia.wuxi.dataclass.GetColumnRequestDataClass;
import com.teltavia.wuxi.dataclass.MenuClass;
import com.teltavia.wuxi.db.DatabaseHelper;
import com.teltavia.wuxi.util.BaseTools;
import com.teltavia.wuxi.util.SPreferencesmyy;
import com.teltavia.wuxi.view.BounceScrollView;
import com.teltavia.wuxi.view.MyViewPagerScrollble;
import com.teltavia.wuxi.view.TypefaceViewPagerIndicator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class F4_fourf_Wuxi extends BaseFragement implements View.OnClickListener
{

	/**
	 * Cached root view. Once it is non-null, later onCreateView calls skip inflation and the
	 * database load and re-attach this same view.
	 */
	private View mViewFour = null;
	private MyViewPagerScrollble mViewPagerFour;
	private TypefaceViewPagerIndicator mIndicatorFour;
	/**
	 * Page list shared with the adapter. Its positions must line up with mDatasIsShowFour, because
	 * the indicator titles and the pager pages are matched by index.
	 */
	private ArrayList<Fragment> fragmentsFour = new ArrayList<Fragment>();
	private NewsFragmentPagerAdapter mAdapetrFour;
	
	/**
	 * mDatasFlagFour holds name+templetCode keys at the same indices as mDatasIsShowFour. For
	 * example, name "A" with templet "NOMAL_LINK" gives the key "ANOMAL_LINK".
	 */
	private ArrayList<String> mDatasIsShowFour, mDatasFlagFour, mDatasNoSelectorFour;// 记录变化后栏目的名称顺序，及未被选择项栏目名称
	private ArrayList<String> mDatasFourTemp;// 作为nameList添加内容相同时的副本

	private RelativeLayout mRotatImageViewFour;
	private BounceScrollView mScrollViewFour;

	private static final int SORTSOAT = 1000;// 切换栏目标志 返回值

	/**
	 * Scratch objects that are reassigned on every loop pass; they only hold the most recently
	 * built ColumnsInfo.
	 */
	private GetColumnRequestDataClass.ColumnsInfo mColumnsInfoDbFour, mColumnsInfoAddFour;
	/**
	 * Keyed by name+templetCode. Two columns with the same name and template share one entry, so
	 * this map can be smaller than mDatasFlagFour.
	 */
	private Map<String, GetColumnRequestDataClass.ColumnsInfo> mListColumnsInfoFour;
	/**
	 * Taken from the third menu row. It stays null when the menu table has fewer than three rows,
	 * and every column query filters on it.
	 */
	private String parentCodeFour;
	/**
	 * Set to the current object when the view is first inflated.
	 */
	public static F4_fourf_Wuxi instance;
	private ImageView tv_main_head_Four;
	private RelativeLayout rlshootFour;
	private TextView tvmyshootFour, tvshootFour, tv_top_title;
	/**
	 * Index of the forum page last selected. It is reset to 0 when a non-forum page is chosen, and
	 * the publish-bar clicks read it.
	 */
	private int currentLocationFour = 0;
	/**
	 * myshootsquareflagFour is true when the "my" button is selected; shootsquareflagFour is
	 * always written as its opposite.
	 */
	private boolean myshootsquareflagFour = false, shootsquareflagFour = true;
	/**
	 * Cache from key to page, so that reordering columns reuses existing fragment instances
	 * instead of creating new ones.
	 */
	private Map<String, Fragment> fragmentsFourTemp = new HashMap<String, Fragment>();
    
    /**
     * Last result of the selected-column query; jumpToColumn searches it by name.
     */
    private ArrayList<GetColumnRequestDataClass.ColumnsInfo> mListColumns = new ArrayList<GetColumnRequestDataClass.ColumnsInfo>();
	private LinearLayout lltitleshootFour;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Keeps this object, and with it the cached view, lists and caches, when the activity is
		// recreated.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Only the first call inflates the layout, wires the views and loads the columns.
		if (mViewFour == null)
		{
			mViewFour = inflater.inflate(R.layout.f4_wuxi, container, false);
			mViewFour.setClickable(true);
			instance = this;
			tv_main_head_Four = (ImageView)mViewFour.findViewById(R.id.tv_main_head);
			tv_main_head_Four.setOnClickListener(this);
			mViewPagerFour = (MyViewPagerScrollble)mViewFour.findViewById(R.id.mViewPagerFive);
			mScrollViewFour = (BounceScrollView)mViewFour.findViewById(R.id.id_scrollview);
			rlshootFour = (RelativeLayout)mViewFour.findViewById(R.id.rlshoot); // 顶部发布选择栏
			tvmyshootFour = (TextView)mViewFour.findViewById(R.id.tvmyshoot);
			tvshootFour = (TextView)mViewFour.findViewById(R.id.tvshoot);
			tvmyshootFour.setOnClickListener(F4_fourf_Wuxi.this);
			tvshootFour.setOnClickListener(F4_fourf_Wuxi.this);
			mRotatImageViewFour = (RelativeLayout)mViewFour.findViewById(R.id.id_rotat_imageView);
			mIndicatorFour = (TypefaceViewPagerIndicator)mViewFour.findViewById(R.id.id_indicator);
			lltitleshootFour = (LinearLayout)mViewFour.findViewById(R.id.lltitleshoot);
			mListColumnsInfoFour = new HashMap<String, GetColumnRequestDataClass.ColumnsInfo>();
			mDatasIsShowFour = new ArrayList<String>();
			mDatasFlagFour = new ArrayList<String>();
			mDatasNoSelectorFour = new ArrayList<String>();
			mDatasFourTemp = new ArrayList<String>();
			// Index 2 is read only when at least three menu rows exist.
			ArrayList<MenuClass> menuListAll = (ArrayList<MenuClass>) new MenuDao(
					getActivity()).queryForAll();
			if (null != menuListAll && menuListAll.size() > 2)
			{
				parentCodeFour = menuListAll.get(2).parentId;
			}
			// Must run after the lists are created and the pager, indicator and scroll view are
			// found, because it fills the lists and binds those views.
			GetCommentDataFromDb();
		}
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup)mViewFour.getParent();
		if (parent != null)
		{
			parent.removeView(mViewFour);
		}
		return mViewFour;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Applies the current theme to the top bar parent and its title text.
		ThemeConfigsUtilsJava.getInstance().changeTheme(new int[]{R.id.themeHomeTopBarParent,R.id.themeTopTitleTv},view);
	}

    /**
     * 跳转到指定的栏目
     */
    public void jumpToColumn(String columnName)
    {
		// Delegates to BaseTools, which gets the current column list and the pager to move.
		BaseTools.getInstance().jumpToColumn(columnName, mListColumns, mViewPagerFour);
    }
    
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again.
        if (!hidden)
        {
            try
            {
                // 是否要跳转识查看新闻点，若有跳转到指定页
                if (!TextUtils.isEmpty(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString()))
                {
                    jumpToColumn(SPreferencesmyy.getData(mContext, Configs.MEDIALSCROLL, "").toString());
                    // Clears the stored column name after jumping, so the jump happens only once.
                    SPreferencesmyy.setData(mContext, Configs.MEDIALSCROLL, "");
                }

                //更新新闻评论数
				ShowMessage.getInstance().getUnreadCommentInfo(getActivity(), mViewPagerFour);

			} catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * 从数据库读取已选栏目，并初始化栏目标题与页面
	 */
	private void GetCommentDataFromDb()
	{
		// "1" selects the columns the user has chosen to show. The result is null if the query
		// threw.
		mListColumns = getCoumnsDataFromDb("1");
		mDatasIsShowFour.clear();
		mDatasFlagFour.clear();
		mDatasFourTemp.clear();
		mListColumnsInfoFour.clear();
		if(mListColumns != null && mListColumns.size() > 0){
			for (int j = 0; j < mListColumns.size(); j++)
			{
				// A fresh ColumnsInfo is made for each column, so map entries never share one
				// object.
				mColumnsInfoDbFour = new GetColumnRequestDataClass.ColumnsInfo();
				mDatasIsShowFour.add(mListColumns.get(j).getName());
				if(!TextUtils.isEmpty(mListColumns.get(j).getName()) && mListColumns.get(j).getName().equals("视频")){
					// Stores the position of the column named "视频" under "videoIndex". If no
					// column has that name, any earlier stored value is left unchanged.
					SPreferencesmyy.setData(getActivity(), "videoIndex", j);
				}
				// The key is built the same way here, in onActivityResult and in initFragment's
				// lookups; all three must stay in step.
				mDatasFlagFour.add(mListColumns.get(j).getName()
						+ mListColumns.get(j).getTempletCode());
				mDatasFourTemp.add(mListColumns.get(j).getName());
				mColumnsInfoDbFour.setCode(mListColumns.get(j).getCode());
				mColumnsInfoDbFour.setColumnsType(mListColumns.get(j)
						.getColumnsType());
				mColumnsInfoDbFour.setColumnsUrl(mListColumns.get(j)
						.getColumnsUrl());
				mColumnsInfoDbFour.setId(mListColumns.get(j).getId());
				mColumnsInfoDbFour.setImageUrl(mListColumns.get(j).getImageUrl());
				mColumnsInfoDbFour.setTempletCode(mListColumns.get(j).getTempletCode());
				mColumnsInfoDbFour.setName(mListColumns.get(j).getName());
				mColumnsInfoDbFour.setParentCode(mListColumns.get(j).getParentCode());
				mColumnsInfoDbFour.setSortNo(mListColumns.get(j).getSortNo());
				mColumnsInfoDbFour.setIndex(mListColumns.get(j).getIndex());
				// If a key repeats, the later column overwrites the earlier entry.
				mListColumnsInfoFour.put(mListColumns.get(j).getName()
						+ mListColumns.get(j).getTempletCode(), mColumnsInfoDbFour);
			}
		}
		// With no selected columns, neither the titles nor an adapter are set up.
		if (mDatasIsShowFour.size() > 0)
		{
			// Keeps two pages on each side of the current one alive.
			mViewPagerFour.setOffscreenPageLimit(2);
			// Titles and indicator bindings are set before the pages and adapter are created.
			addHeadTitleMsg();
			initFragment(false);
		}
	}

	/**
	 * flag true only notifies the existing adapter about changes already made to fragmentsFour;
	 * flag false rebuilds every page and creates a new adapter.
	 */
	private void initFragment(boolean flag)// flag 为true表示当前要进行刷新fragments
	{
		if (flag)
		{
            try {
                // mAdapetrFour is only created by the false branch. This call is wrapped, so any
                // exception is printed instead of propagating.
                mAdapetrFour.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }

		} else
		{
			// Both the page list and the key cache are emptied, so a rebuild never mixes old and
			// new instances.
			fragmentsFour.clear();
			fragmentsFourTemp.clear();
			if (null != mListColumnsInfoFour && mListColumnsInfoFour.size() > 0)
			{
				// Loops once per map entry and reads the key for each position from
				// mDatasFlagFour.
				for (int j = 0; j < mListColumnsInfoFour.size(); j++)
				{
					if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
							&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("BIANMING_PLF"))
					{
						// Template BIANMING_PLF gets a ConvenienceFragment.
						ConvenienceFragment fConvenienceFragment = new ConvenienceFragment();
						fragmentsFour.add(fConvenienceFragment);
						fragmentsFourTemp.put(mDatasFlagFour.get(j),fConvenienceFragment);
					}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
							&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("HOT_PHONE_PLF"))
					{
						// Template HOT_PHONE_PLF gets a HotlineFragment.
						HotlineFragment fHotlineFragment = new HotlineFragment();
						fragmentsFour.add(fHotlineFragment);
						fragmentsFourTemp.put(mDatasFlagFour.get(j),fHotlineFragment);
					}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
							&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("O2O_SHOP_PLF"))
					{
						// Template O2O_SHOP_PLF gets a BusinessInfoFragment built from the
						// column's info.
						BusinessInfoFragment fBusinessInfoFragment = new BusinessInfoFragment(mListColumnsInfoFour.get(mDatasFlagFour.get(j)));
						fragmentsFour.add(fBusinessInfoFragment);
						fragmentsFourTemp.put(mDatasFlagFour.get(j),fBusinessInfoFragment);
					}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
							&&(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("NOMAL_LINK")||mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("P_NOMAL_LINK")))
					{
						// NOMAL_LINK and P_NOMAL_LINK columns are split by name: three names get
						// their own link subclass, and any other name gets NomalLinkFragment. Each
						// one receives the URL, templet code and name.
						if("招聘".equals(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName())){
							NomalLinkFragmentZhaoping fWebViewBarFragment = new NomalLinkFragmentZhaoping(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
									mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
							fragmentsFour.add(fWebViewBarFragment);
							fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
						}else if("酒店".equals(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName())){
							NomalLinkFragmentJiuDian fWebViewBarFragment = new NomalLinkFragmentJiuDian(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
									mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
							fragmentsFour.add(fWebViewBarFragment);
							fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
						}else if("娱乐".equals(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName())){
							NomalLinkFragmentYule fWebViewBarFragment = new  NomalLinkFragmentYule(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
									mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
							fragmentsFour.add(fWebViewBarFragment);
							fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
						}else{
							NomalLinkFragment fWebViewBarFragment = new NomalLinkFragment(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
									mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
							fragmentsFour.add(fWebViewBarFragment);
							fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
						}
					}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
							&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("TOURISM_PLF"))
					{
						// Template TOURISM_PLF gets a SceneryFragment built from the column's
						// info.
						SceneryFragment fSceneryFragmentFragment = new SceneryFragment(mListColumnsInfoFour.get(mDatasFlagFour.get(j)));
						fragmentsFour.add(fSceneryFragmentFragment);
						fragmentsFourTemp.put(mDatasFlagFour.get(j),fSceneryFragmentFragment);
					}else
					{
							// Any other case gets a list page: other template codes including
							// FORUM_PLF, an empty code, or a key missing from the map (in which
							// case null info is passed).
							NewListFragement fNewListFragement = new NewListFragement(
									getActivity(), mListColumnsInfoFour.get(mDatasFlagFour.get(j)), mViewPagerFour);
							fragmentsFour.add(fNewListFragement);
							fragmentsFourTemp.put(mDatasFlagFour.get(j),fNewListFragement);
					}
				}
			}
			// The adapter is given the same fragmentsFour list object. Later edits to that list
			// followed by notifyDataSetChanged therefore change the pages shown.
			mAdapetrFour = new NewsFragmentPagerAdapter(getChildFragmentManager(),
					fragmentsFour);
			mViewPagerFour.setAdapter(mAdapetrFour);
		}
	}
	
	/**
	 * Binds titles, pager, scroll view and listeners to the indicator, then shows or hides the
	 * publish bar for the first column, because the pager starts at position 0.
	 */
	private void addHeadTitleMsg()
	{
		mIndicatorFour.clearDisappearingChildren();
		mIndicatorFour.setTabItemTitles(mDatasIsShowFour);
		try
        {
			// Binds the indicator to the pager and the tab scroll view, starting at page 0. A
			// failure is printed and the rest of the setup still runs.
			mIndicatorFour.setViewPager(mViewPagerFour, mScrollViewFour, 0);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		mRotatImageViewFour.setOnClickListener(this);
		mIndicatorFour.setItemClickEvent();
		mIndicatorFour.setOnPageChangeListener(mChangeListener);
		if (mListColumnsInfoFour.size()>0)
		{
			// Only the column at index 0 is checked, matching the start page passed to
			// setViewPager.
			if (mListColumnsInfoFour != null && mListColumnsInfoFour.size()>0&&mDatasFlagFour != null&&mDatasFlagFour.size()>0&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(0)).getTempletCode())&&mListColumnsInfoFour.get(mDatasFlagFour.get(0)).getTempletCode().equals("FORUM_PLF"))
			{
				rlshootFour.setVisibility(View.VISIBLE);// 论坛栏目时显示发布选择栏
				// Restores the previous button choice and writes it again to "isMyShoot", so the
				// list page reads the matching mode.
				if (myshootsquareflagFour)
				{
					tvshootFour.setSelected(false);
					tvmyshootFour.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", true);
				}else{
					tvshootFour.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", false);
					tvmyshootFour.setSelected(false);
				}
				lltitleshootFour.setEnabled(true);
			}else{
				rlshootFour.setVisibility(View.GONE);
				lltitleshootFour.setEnabled(false);
			}
		}
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful return from the column sort screen opened in onClick.
        if (resultCode == Activity.RESULT_OK && requestCode == SORTSOAT)
        {
            mDatasIsShowFour.clear();
            mDatasFlagFour.clear();
            mDatasNoSelectorFour.clear();
            try
            {
                // Replaces the lists with the new selected order and the unselected names returned
                // by ChannelActivity.
                mDatasIsShowFour = data.getStringArrayListExtra("iteminformation");
                mDatasNoSelectorFour = data.getStringArrayListExtra("iteminformationother");
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Each unselected name is marked isSelected 0, matching rows by name.
            if (mDatasNoSelectorFour.size()>0)
			{
                UpdateBuilder builder;
                try
                {
                    builder = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
                    for (int i = 0; i < mDatasNoSelectorFour.size(); i++)
                    {
                        builder.updateColumnValue("isSelected", 0);
                        builder.where().eq("name", mDatasNoSelectorFour.get(i));
                        builder.update();
                    }

                } catch (SQLException e)
                {
                    e.printStackTrace();
                }
			}
            // Each selected name is marked isSelected 1 and given its list position as sortid. For
            // example, the third name in the list gets sortid 2.
            if (mDatasIsShowFour.size()>0)
			{
                UpdateBuilder builder;
                try
                {
                    builder = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).updateBuilder();
                    for (int i = 0; i < mDatasIsShowFour.size(); i++)
                    {
                        builder.updateColumnValue("isSelected", 1);
                        builder.updateColumnValue("sortid", i);
                        builder.where().eq("name", mDatasIsShowFour.get(i));
                        builder.update();
                    }

                } catch (SQLException e)
                {
                    e.printStackTrace();
                }
			}
            try
            {
                // Re-reads the selected rows ordered by the sortid values just written, so the
                // rebuilt keys follow the same order as mDatasIsShowFour.
                List<GetColumnRequestDataClass.ColumnsInfo> columnsInfos = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy
                        ("sortid",true).where().eq("parentCode", parentCodeFour).and().eq("isSelected", 1).query();

                if (null != columnsInfos && columnsInfos.size() > 0)
                {
                    for (int i = 0; i < columnsInfos.size(); i++)
                    {
                    	mDatasFlagFour.add(columnsInfos.get(i).getName()
    							+ columnsInfos.get(i).getTempletCode());
                    }
                }
            } catch (SQLException e)
            {
                e.printStackTrace();
            }
            // Resets "videoIndex" to -1, then sets it to the position of "视频" if that column is
            // still selected. For example, at position 3 the value becomes 3.
            SPreferencesmyy.setData(getActivity(), "videoIndex", -1);
            // Refreshes the list that jumpToColumn searches.
            mListColumns = getCoumnsDataFromDb("1");
            // Only the page list is cleared. fragmentsFourTemp keeps earlier pages, so they can be
            // reused below.
            fragmentsFour.clear();
            if (null != mDatasIsShowFour
                    && mDatasIsShowFour.size() > 0)
            {
                for (int j = 0; j < mDatasIsShowFour.size(); j++)
                {
					if (!TextUtils.isEmpty(mDatasIsShowFour.get(j)) && mDatasIsShowFour.get(j).equals("视频"))
					{
						SPreferencesmyy.setData(getActivity(), "videoIndex", j);
					}
                    // A key missing from the cache means a newly selected column: its row is read
                    // by name and a page is created for it.
                    if (null == fragmentsFourTemp.get(mDatasFlagFour.get(j)))
                    {
                        try
                        {
                            // Looks the row up by name only and uses the first match.
                            List<GetColumnRequestDataClass.ColumnsInfo> mColumnsInfos = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().where().eq("name", mDatasIsShowFour.get(j).toString()).query();
                            if (null != mColumnsInfos && mColumnsInfos.size() > 0)
							{
								mColumnsInfoAddFour = new GetColumnRequestDataClass.ColumnsInfo();
								mColumnsInfoAddFour.setCode(mColumnsInfos.get(0)
										.getCode());
								mColumnsInfoAddFour.setColumnsType(mColumnsInfos.get(0)
										.getColumnsType());
								mColumnsInfoAddFour.setColumnsUrl(mColumnsInfos.get(0)
										.getColumnsUrl());
								mColumnsInfoAddFour.setId(mColumnsInfos.get(0).getId());
								mColumnsInfoAddFour.setImageUrl(mColumnsInfos.get(0)
										.getImageUrl());
								mColumnsInfoAddFour.setTempletCode(mColumnsInfos.get(0)
										.getTempletCode());
								mColumnsInfoAddFour.setName(mColumnsInfos.get(0)
										.getName());
								mColumnsInfoAddFour.setParentCode(mColumnsInfos.get(0)
										.getParentCode());
								mColumnsInfoAddFour.setSortNo(mColumnsInfos.get(0)
										.getSortNo());
								mColumnsInfoAddFour.setIndex(mColumnsInfos.get(0)
										.getIndex());
								// Stores the new info under its key, so the template checks below
								// and later forum lookups can find it.
								mListColumnsInfoFour
										.put(mDatasFlagFour.get(j).toString(),
												mColumnsInfoAddFour);
								if(mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
										&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("BIANMING_PLF"))
								{
									ConvenienceFragment fragment = new ConvenienceFragment();
									fragmentsFour.add(fragment);
									fragmentsFourTemp.put(mDatasFlagFour.get(j),fragment);
								}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
										&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("HOT_PHONE_PLF"))
								{
									HotlineFragment fHotlineFragment = new HotlineFragment();
									fragmentsFour.add(fHotlineFragment);
									fragmentsFourTemp.put(mDatasFlagFour.get(j),fHotlineFragment);
								}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
										&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("O2O_SHOP_PLF"))
								{
									BusinessInfoFragment fBusinessInfoFragment = new BusinessInfoFragment(mListColumnsInfoFour.get(mDatasFlagFour.get(j)));
									fragmentsFour.add(fBusinessInfoFragment);
									fragmentsFourTemp.put(mDatasFlagFour.get(j),fBusinessInfoFragment);
								}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
										&&(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("NOMAL_LINK")||mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("P_NOMAL_LINK")))
								{
									if("招聘".equals(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName())){
										NomalLinkFragmentZhaoping fWebViewBarFragment = new NomalLinkFragmentZhaoping(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
												mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
										fragmentsFour.add(fWebViewBarFragment);
										fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
									}else if("酒店".equals(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName())){
										NomalLinkFragmentJiuDian fWebViewBarFragment = new NomalLinkFragmentJiuDian(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
												mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
										fragmentsFour.add(fWebViewBarFragment);
										fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
									}else if("娱乐".equals(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName())){
										NomalLinkFragmentYule fWebViewBarFragment = new  NomalLinkFragmentYule(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
												mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
										fragmentsFour.add(fWebViewBarFragment);
										fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
									}else{
										NomalLinkFragment fWebViewBarFragment = new NomalLinkFragment(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).columnsUrl,
												mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode(),mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getName());
										fragmentsFour.add(fWebViewBarFragment);
										fragmentsFourTemp.put(mDatasFlagFour.get(j),fWebViewBarFragment);
									}
								}else if (mListColumnsInfoFour.get(mDatasFlagFour.get(j))!=null&&!TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode())
										&&mListColumnsInfoFour.get(mDatasFlagFour.get(j)).getTempletCode().equals("TOURISM_PLF"))
								{
									SceneryFragment fSceneryFragmentFragment = new SceneryFragment(mListColumnsInfoFour.get(mDatasFlagFour.get(j)));
									fragmentsFour.add(fSceneryFragmentFragment);
									fragmentsFourTemp.put(mDatasFlagFour.get(j),fSceneryFragmentFragment);
								}else
								{
									// Passes the same ColumnsInfo object that was just stored in
									// the map.
									NewListFragement fNewListFragement = new NewListFragement(
													getActivity(),
													mColumnsInfoAddFour, mViewPagerFour);
									fragmentsFour.add(fNewListFragement);
									fragmentsFourTemp.put(mDatasFlagFour.get(j),fNewListFragement);
								}
                            }
						} catch (SQLException e)
						{
							e.printStackTrace();
						}
					} else
					{
						// A cached page is reused as is and moves to its new position in the list.
						fragmentsFour.add(fragmentsFourTemp.get(mDatasFlagFour.get(j)));
					}
                }
            }
			// Refreshes the copy of the shown names in the new order.
			mDatasFourTemp.clear();
			mDatasFourTemp.addAll(mDatasIsShowFour);
			// Titles are refreshed first, then the adapter is notified that fragmentsFour has
			// changed.
			setChangelView();
			// Scrolls the tab strip back to its start, matching the page 0 that setViewPager
			// binds.
			mScrollViewFour.scrollTo(0, 0);
        }
    }
    /**
     * Rebinds the indicator to the new title order and refreshes the existing pages without
     * rebuilding them.
     */
    private void setChangelView()
	{
		addHeadTitleMsg(); // 处理点击和选中 item
		initFragment(true); // true表示刷新已有页面
	}

	/**
	 * ViewPager切换栏目
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
	{

		// Forwards the selected index to the pager.
		@Override
		public void onPageSelected(int i)
		{
			mViewPagerFour.setCurrentItem(i);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2)
		{
		}

		@Override
		public void onPageScrollStateChanged(int arg0)
		{
		}
	};

    /**
     * 切换栏目监听监听
     */
    private TypefaceViewPagerIndicator.PageChangeListener mChangeListener = new TypefaceViewPagerIndicator.PageChangeListener()
    {

        // Called by the indicator when a page is chosen. It closes any progress dialog, moves the
        // pager, and then shows or hides the publish bar depending on the page's template.
        @Override
        public void onPageSelected(int position)
        {
            dismissProgressDialog();
			mViewPagerFour.setCurrentItem(position);
			//修改布局显示按钮颜色
			if (mListColumnsInfoFour != null && mListColumnsInfoFour.size() > position
					&& mDatasFlagFour != null && mDatasFlagFour.size() > position
					&& !TextUtils.isEmpty(mListColumnsInfoFour.get(mDatasFlagFour.get(position)).getTempletCode())
					&& mListColumnsInfoFour.get(mDatasFlagFour.get(position)).
					getTempletCode().equals("FORUM_PLF"))  {
				// Reapplies the remembered button choice to the bar and to "isMyShoot" each time a
				// forum page is entered.
				if (myshootsquareflagFour)
				{
					tvshootFour.setSelected(false);
					SPreferencesmyy.setData(mContext, "isMyShoot", true);
					tvmyshootFour.setSelected(true);
				}else
				{   
					tvshootFour.setSelected(true);
					SPreferencesmyy.setData(mContext, "isMyShoot", false);
					tvmyshootFour.setSelected(false);
				}
				rlshootFour.setVisibility(View.VISIBLE);// 论坛栏目时显示发布选择栏
				lltitleshootFour.setEnabled(true);
				// Remembers which page the publish-bar clicks should refresh.
				currentLocationFour = position;
			}else{
				rlshootFour.setVisibility(View.GONE);
				// Leaving a forum page resets the index to 0.
				currentLocationFour = 0;
				lltitleshootFour.setEnabled(false);
			}
				// Hides the soft keyboard on every page switch.
				BaseTools.getInstance().hideMsgIputKeyboard(mContext);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels)
		{
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}
	};

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_main_head:
			// Opens the personal center with a slide-in-from-right animation.
			startActivity(new Intent(getActivity(), PersonalCenterActivity.class));
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			break;
		case R.id.id_rotat_imageView:
		{
			// 栏目排序，结果在onActivityResult中以SORTSOAT返回
			ArrayList<GetColumnRequestDataClass.ColumnsInfo> rowsNoSelector = getCoumnsDataFromDb("0");
			// Collects the names of columns that are not selected, so ChannelActivity can offer
			// them for adding.
			ArrayList<String> mListNoSelectorDatas = new ArrayList<String>();
			for (int i = 0; rowsNoSelector != null && i < rowsNoSelector.size(); i++)
			{
				mListNoSelectorDatas.add(rowsNoSelector.get(i).name);
			}
			Intent intent = new Intent(getActivity(), ChannelActivity.class);
			// ChannelActivity gets the current order and returns the edited lists under the same
			// two keys.
			intent.putStringArrayListExtra("iteminformation", mDatasIsShowFour);
			intent.putStringArrayListExtra("iteminformationother", mListNoSelectorDatas);
			// The result is handled in onActivityResult, which checks the request code SORTSOAT.
			startActivityForResult(intent, SORTSOAT);
			break;
		}
		case R.id.tvmyshoot:
			myshootsquareflagFour = true;
			shootsquareflagFour = false;
			SPreferencesmyy.setData(mContext, "isMyShoot", true);// true为我的评论
			tvshootFour.setSelected(false);
			tvmyshootFour.setSelected(true);
			// Refreshes the page at currentLocationFour in "2" mode. The cast requires that page
			// to be a NewListFragement, which initFragment creates for FORUM_PLF because that code
			// has no branch of its own.
			if (mDatasIsShowFour.size()>currentLocationFour) {

				myshootsquareflagFour = true;
				shootsquareflagFour = false;
				((NewListFragement)(fragmentsFourTemp.get(mDatasFlagFour.get(currentLocationFour)))).refreshShootList("2", null);
			}
			break;
		case R.id.tvshoot:
			myshootsquareflagFour = false;
			shootsquareflagFour = true;
			tvshootFour.setSelected(true);
			tvmyshootFour.setSelected(false);
			SPreferencesmyy.setData(mContext, "isMyShoot", false);// false为社区评论
			// Same as the "my" button, but refreshes the page in "1" mode.
			if (mDatasIsShowFour.size()>currentLocationFour) {
				myshootsquareflagFour = false;
				shootsquareflagFour = true;
				((NewListFragement)(fragmentsFourTemp.get(mDatasFlagFour.get(currentLocationFour)))).refreshShootList("1" ,null);
			}
			
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the columns under parentCodeFour with the given isSelected value ("1" or "0"),
	 * ordered by sortid ascending. It returns null if the query throws an SQLException, and the
	 * cast requires the query result to be an ArrayList.
	 */
	private ArrayList<GetColumnRequestDataClass.ColumnsInfo> getCoumnsDataFromDb(String isSelected)
	{
		ArrayList<GetColumnRequestDataClass.ColumnsInfo> columnsInfoDbs = null;
		try
		{
			List<GetColumnRequestDataClass.ColumnsInfo> infos = DatabaseHelper.getHelper(getActivity()).getDao(GetColumnRequestDataClass.ColumnsInfo.class).queryBuilder().orderBy
                    ("sortid", true).where().eq("parentCode", parentCodeFour).and()
					.eq("isSelected", isSelected).query();
			columnsInfoDbs = (ArrayList<GetColumnRequestDataClass.ColumnsInfo>)infos;
		} catch (SQLException e)
		{
			e.printStackTrace();
		}
		return columnsInfoDbs;
	}
}
