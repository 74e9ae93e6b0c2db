/*
 * Shows the verb dictionary as four swipeable pages (all, irregular, regular, favourites), each a
 * DictionaryListFragment made by the inner pager adapter, kept in step with action bar tabs in
 * both directions. The difficulty level and learning-progress filter live here: onResume reads
 * them from preferences, setFilter writes them back and pushes them into every existing list
 * fragment, and the adapter passes them as arguments to pages it creates later. Menu actions on
 * one verb (play, favourite, set progress) are forwarded to the fragment of the page on show.
 * While the search view is expanded the favourite and play items are hidden; collapsing restores
 * them and reruns the current page's search with no query. The page on show survives stop and
 * restart through mCurrentPage, and recreation through the saved instance state.
 */
package com.lorsano.englishverbs;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.LearningProgress;

import java.util.List;

public class DictionaryActivity extends AdsActivity implements VerbListActivity {

	/**
	 * Bundle key under which onSaveInstanceState stores the page on show and
	 * onRestoreInstanceState reads it back.
	 */
	private static final String STATE_PAGE_NO = "STATE_PAGE_NO";
	DifficultyLevel mDifficultyLevel;
	LearningProgress mLearningProgress;
	Menu mMenu;
	ViewPager mViewPager;
	ActionBar mActionBar;
	private DictionaryCollectionPagerAdapter mCollectionPagerAdapter;
	private MenuItem mSearchMenuItem;
	private EnglishVerbSearchView mSearchView;
	/**
	 * Page to show again in onResume and onRestart; set by onStop and by restored state, 0 when
	 * neither has run.
	 */
	private int mCurrentPage;

	/**
	 * Uses mMenu, which onCreateOptionsMenu assigns, so the options menu must have been built
	 * before the search view can collapse.
	 */
	private final EnglishVerbSearchView.OnSearchViewCollapsedEventListener listenerCollapse = new EnglishVerbSearchView.OnSearchViewCollapsedEventListener() {
		@Override
		public void onSearchViewCollapsed() {
			final MenuItem favouriteItem = mMenu.findItem(R.id.action_favourite);
			final MenuItem playMenuItem = mMenu.findItem(R.id.action_play);
			favouriteItem.setVisible(true);
			playMenuItem.setVisible(true);

			// A null query drops any text search on the page on show but keeps the current
			// filters, and shows the filter toast again.
			doMySearch(null);
		}
	};

	private final EnglishVerbSearchView.OnSearchViewExpandedEventListener listenerExpand = new EnglishVerbSearchView.OnSearchViewExpandedEventListener() {
		@Override
		public void onSearchViewExpanded() {
			final MenuItem favouriteItem = mMenu.findItem(R.id.action_favourite);
			final MenuItem playMenuItem = mMenu.findItem(R.id.action_play);
			favouriteItem.setVisible(false);
			playMenuItem.setVisible(false);
			if (mActionBar != null) {
				mActionBar.setIcon(R.drawable.ic_launcher);
			}
		}
	};

	private void clearFilters() {
		mDifficultyLevel = DifficultyLevel.All;
		mLearningProgress.clear();
		setFilter();
	}

	/**
	 * Only the page on show is searched; other pages keep their last query. Requires a fragment
	 * for the current page, because getCurrentFragment returns null otherwise.
	 */
	final void doMySearch(String query) {
		DictionaryListFragment currentFragment = getCurrentFragment();
		currentFragment.doSearch(query, mDifficultyLevel, mLearningProgress);
		filterToast();
	}

	/**
	 * The page on show: pages are created in the order the user reaches them, so the fragment
	 * manager's list is not in page order; a page's list type has the page's position.
	 */
	private DictionaryListFragment getCurrentFragment() {
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			if (fragment instanceof DictionaryListFragment
					&& ((DictionaryListFragment) fragment).getListType().ordinal() == mViewPager.getCurrentItem()) {
				return (DictionaryListFragment) fragment;
			}
		}
		// Reached when no created fragment has the current page's list type, for example before
		// the pager has built its pages.
		return null;
	}

	private void filterDifficulty() {
		DifficultyFilterDialog filterDialog = new DifficultyFilterDialog();
		// Before onResume has loaded a level, the dialog keeps its own default.
		if (mDifficultyLevel != null) {
			filterDialog.difficultyLevel = mDifficultyLevel;
		}

		filterDialog.show(getSupportFragmentManager(), "DifficultyFilter");

	}

	private void filterLearningProgress() {
		LearningProgressFilterDialog filterDialog = new LearningProgressFilterDialog();
		filterDialog.learningProgress = mLearningProgress;
		filterDialog.show(getSupportFragmentManager(), "LearningProgressFilter");
	}

	/**
	 * Shows at most one toast naming the active filters. Example: difficulty not All and some
	 * progress levels chosen gives the "both" message; difficulty All with a clear progress filter
	 * shows nothing.
	 */
	private void filterToast() {
		if (mDifficultyLevel != DifficultyLevel.All && !mLearningProgress.isClear()) {
			Helper.toast(getBaseContext(), R.string.text_filter_BOTH_APPLIED);
		}
		else if (mDifficultyLevel != DifficultyLevel.All) {
			Helper.toast(getBaseContext(), R.string.text_filter_DIFFICULTY_APPLIED);
		}
		else if (!mLearningProgress.isClear()) {
			Helper.toast(getBaseContext(), R.string.text_filter_LEARNINGPROGRESS_APPLIED);
		}
	}

    private void markItemAsFavourite() {
        DictionaryListFragment currentFragment = getCurrentFragment();
		currentFragment.markItemAsFavourite();
    }

	private void playItem() {
		DictionaryListFragment currentFragment = getCurrentFragment();
		currentFragment.playItem();
	}

	private void setLearningProgress() {
		DictionaryListFragment currentFragment = getCurrentFragment();
		currentFragment.setLearningProgress();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the ad container is bound here; the pager, adapter and tabs are set up in onResume.
		setContentView(R.layout.activity_dictionary);
		mAdViewParent = (LinearLayout)findViewById(R.id.ads_dictionaryActivity);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dictionary, menu);
        mSearchMenuItem = menu.findItem(R.id.action_search);
        mSearchView = (EnglishVerbSearchView)MenuItemCompat.getActionView(mSearchMenuItem);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Submitted searches go to SearchResultActivity, whose searchable info this view uses, not
        // to this activity.
        mSearchView.setSearchableInfo(searchManager.getSearchableInfo(new ComponentName(getApplicationContext(), SearchResultActivity.class)));
        mSearchView.setIconifiedByDefault(true);
        mSearchView.setOnSearchViewCollapsedEventListener(listenerCollapse);
        mSearchView.setOnSearchViewExpandedEventListener(listenerExpand);

        // Kept so the search listeners can show and hide the favourite and play items.
        mMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true; any other item, such as the up button, falls through to
		// the superclass.
		switch (item.getItemId()) {
		case R.id.action_set_learningprogress:
			setLearningProgress();
			return true;
		case R.id.action_play:
			playItem();
			return true;
		case R.id.action_favourite:
			markItemAsFavourite();
			return true;
		case R.id.action_filter_progress:
			filterLearningProgress();
			return true;
		case R.id.action_filter_difficulty:
			filterDifficulty();
			return true;
		case R.id.action_clear_filters:
			clearFilters();
			return true;
		case R.id.action_feedback:
			Helper.feedback(this);
			return true;
		case R.id.action_settings:
			Helper.showSettings(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
    }

	@Override
	@SuppressLint("NewApi")
	protected void onRestart() {
		// Reapplies the page saved in onStop. With currentOnly true, the favourites page reloads
		// through its loader and the other pages only redraw their current rows.
		mViewPager.setCurrentItem(mCurrentPage);
		updateAllList(true);

		// MenuItem.collapseActionView exists only from API level 14, so on older versions the
		// search view is left as it was.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			mSearchMenuItem.collapseActionView();
		}
		super.onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	    if (savedInstanceState != null) {
	        // Defaults to page 0 when no page was saved. This callback runs before onResume, which
	        // applies the value with setCurrentItem.
	        mCurrentPage = savedInstanceState.getInt(STATE_PAGE_NO, 0);
	    }
	    super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// The preference holds a DifficultyLevel name written by setFilter; valueOf throws
		// IllegalArgumentException on a name that matches no constant.
		String diff = Helper.getPreferencesString(getBaseContext(),
				"PREFERENCE_DICTIONARY_DIFFICULTYFILTER");
		if (diff != null) {
			mDifficultyLevel = DifficultyLevel.valueOf(diff);
		}
		else {
			mDifficultyLevel = DifficultyLevel.All;
		}
		mLearningProgress = Helper.getPreferencesLearningProgress(getBaseContext());

		filterToast();

		mActionBar = getSupportActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);

		// The pager, its listener and a new adapter are set again on every resume.
		mViewPager = (ViewPager) findViewById(R.id.vpDictionary);

		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// When swiping between pages, select the
				// corresponding tab.
				if (getSupportActionBar().getNavigationItemCount() > position) {
					getSupportActionBar().setSelectedNavigationItem(position);
				}
			}
		});

		// The adapter reads mDifficultyLevel and mLearningProgress when it creates a page, so both
		// must be loaded first, as the lines above do.
		mCollectionPagerAdapter = new DictionaryCollectionPagerAdapter(
				getSupportFragmentManager());

		mViewPager.setAdapter(mCollectionPagerAdapter);

		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// A tab's position equals the page index because the tabs are added in the same
				// order as the adapter's pages 0 to 3.
				mViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

		};

		// tabs are never removed, so they are only added when none exist yet
		if (mActionBar.getTabCount() == 0) {
			mActionBar.addTab(mActionBar.newTab().setText(getResources().getString(R.string.tab_title_ALL)).setTabListener(tabListener));
			mActionBar.addTab(mActionBar.newTab().setText(getResources().getString(R.string.tab_title_IRREGULAR)).setTabListener(tabListener));
			mActionBar.addTab(mActionBar.newTab().setText(getResources().getString(R.string.tab_title_REGULAR)).setTabListener(tabListener));
			mActionBar.addTab(mActionBar.newTab().setText(getResources().getString(R.string.tab_title_FAVOURITES)).setTabListener(tabListener));
		}
		// Setting the page fires onPageSelected, which selects the matching tab.
		mViewPager.setCurrentItem(mCurrentPage);

		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// mViewPager is only assigned in onResume, so it can be null if state is saved before the
		// first resume.
		if (mViewPager != null) {
			outState.putInt(STATE_PAGE_NO, mViewPager.getCurrentItem());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		if (mViewPager != null) {
			// Remembers the page so onRestart can reapply it.
			mCurrentPage = mViewPager.getCurrentItem();
		}
		super.onStop();
	}

	public void setDifficultyFilter(DifficultyLevel level) {
		mDifficultyLevel = level;
		setFilter();
	}

	/**
	 * Saves both filters, then restarts the loader on every DictionaryListFragment in the fragment
	 * manager, not just the page on show. The two-argument doSearch keeps each page's text or id
	 * query.
	 */
	public void setFilter() {
		Helper.putPreferencesString(getBaseContext(),
				"PREFERENCE_DICTIONARY_DIFFICULTYFILTER",
				mDifficultyLevel.toString());
		Helper.putPreferencesLearningProgress(getBaseContext(), mLearningProgress);
		
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for(Fragment fragment: fragments){
            if(fragment instanceof DictionaryListFragment)
            {
            	DictionaryListFragment currentFragment = ((DictionaryListFragment) fragment);
            	currentFragment.doSearch(mDifficultyLevel, mLearningProgress);
            }
        }
        
        filterToast();
	}

	@Override
	public void setLearningProgress(float progress) {
        DictionaryListFragment currentFragment = getCurrentFragment();
		currentFragment.setLearningProgress(progress);
	}

	public void setLearningProgressFilter(LearningProgress learningProgress) {
		mLearningProgress = learningProgress;
		setFilter();
	}

	@Override
	public void updateAllList(boolean currentOnly) {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			if (fragment instanceof DictionaryListFragment) {
				DictionaryListFragment verbListFragment = (DictionaryListFragment) fragment;
				if (currentOnly && verbListFragment.getListType() != VerbListType.Favourites) {
					verbListFragment.updateAdapter();
				}
				else {
					verbListFragment.reloadAdapter();
				}
			}
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a page
	 * yet, so the filter arguments set here reach newly created pages only; setFilter updates the
	 * existing ones.
	 */
	public class DictionaryCollectionPagerAdapter extends FragmentPagerAdapter {

		public DictionaryCollectionPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Four pages, matching the four tabs added in onResume and the four cases in getItem.
			return 4;
		}

		@Override
		public Fragment getItem(int i) {
			Fragment fragment = new DictionaryListFragment();
			Bundle args = new Bundle();
			// Position maps to list type, for example 1 to Irregular; getCurrentFragment relies on
			// each type's ordinal equalling its page position.
			VerbListType type = null;

			switch (i) {
			case 0:
				type = VerbListType.All;
				break;
			case 1:
				type = VerbListType.Irregular;
				break;
			case 2:
				type = VerbListType.Regular;
				break;
			case 3:
				type = VerbListType.Favourites;
				break;
			}

			// A position outside 0 to 3 would leave type null and throw here; getCount keeps
			// positions in range.
			args.putString(DictionaryListFragment.BUNDLE_LIST_TYPE, type.toString());
			args.putString(DictionaryListFragment.BUNDLE_DIFFICULTY_LEVEL,
					mDifficultyLevel.toString());
			// Read back in the fragment's onCreate with getSerializable.
			args.putSerializable(
					DictionaryListFragment.BUNDLE_LEARNING_PROGRESS,
					mLearningProgress);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String pageTitle = "";
			switch (position) {
			case 0:
				pageTitle = getResources().getString(R.string.tab_title_ALL);
				break;
			case 1:
				pageTitle = getResources().getString(R.string.tab_title_IRREGULAR);
				break;
			case 2:
				pageTitle = getResources().getString(R.string.tab_title_REGULAR);
				break;
			case 3:
				pageTitle = getResources().getString(R.string.tab_title_FAVOURITES);
				break;
			}
			return pageTitle;
		}
	}
}
