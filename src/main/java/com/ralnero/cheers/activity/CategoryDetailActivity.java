/*
 * Shows either one category's videos or a search's videos as two ViewPager pages: a
 * CategoryVideoFragment first and a ShelfVideoFragment second. initData reads the launch intent in
 * one of two modes. A search passes a parcelable video list and a title, while a category passes a
 * long category id and a shelf id. The mode decides which bar drives the pager: the search bar
 * together with the title bar and divider, or the category bar alone. Both bars call back into
 * showFirstPage and showSecondPage to switch pages.
 */
package com.ralnero.cheers.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralnero.cheers.R;
import com.ralnero.cheers.adapter.CategoryPagerAdapter;
import com.ralnero.cheers.fragment.CategoryVideoFragment;
import com.ralnero.cheers.fragment.ShelfVideoFragment;
import com.ralnero.cheers.entity.ResponseVideoList;
import com.ralnero.cheers.view.CategoryActionBar;
import com.ralnero.cheers.view.CategoryActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;
import com.ralnero.cheers.view.SearchActionBar;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailActivity extends BaseActivity implements CategoryActionBarListener {
    private static final String TAG = CategoryDetailActivity.class.getSimpleName();

    private ViewPager viewPager;
    private CategoryPagerAdapter pagerAdapter;
    private SearchActionBar searchActionBar;
    private CategoryActionBar categoryActionBar;
    private CheersActionBar actionBar;
    private View divider;

    /**
     * The "-1" defaults stay in place for search launches, which set neither id.
     */
    private String categoryId = "-1";
    private String shelfId = "-1";
    private String videoTitle = "";
    private ResponseVideoList videoList;
    private boolean isFromSearch = false;

    @Override
    public void setLayout() {
        setContentView(R.layout.act_category_detail);
    }

    @Override
    public void findViews() {
        actionBar = (CheersActionBar) findViewById(R.id.act_category_detail_title);
        divider = findViewById(R.id.act_category_detail_divider);
        categoryActionBar = (CategoryActionBar) findViewById(R.id.act_category_detail_actionbar);
        searchActionBar = (SearchActionBar) findViewById(R.id.act_category_detail_searchactionbar);
        viewPager = (ViewPager) findViewById(R.id.act_category_detail_vp);
    }

    @Override
    public void initTitle() {
        this.title = getString(R.string.detailed_category).toString();
    }

    @Override
    public void initData() {
        isFromSearch = getIntent().getBooleanExtra("is_from_search", false);
        if (isFromSearch) {
            videoList = getIntent().getParcelableExtra("list");
            videoTitle = getIntent().getStringExtra("video_title");
        } else {
            // A missing category_id gives -1L and so "-1". A missing shelf_id makes shelfId null,
            // replacing its default.
            categoryId = String.valueOf(getIntent().getLongExtra("category_id", -1L));
            shelfId = getIntent().getStringExtra("shelf_id");
        }

        // Page order matters: showFirstPage selects index 0 and showSecondPage selects index 1.
        List<Fragment> items = new ArrayList<Fragment>();
        items.add(new CategoryVideoFragment(categoryId, videoTitle, videoList, shelfId, isFromSearch));
        items.add(new ShelfVideoFragment(shelfId, videoTitle, isFromSearch));

        pagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), items);

        viewPager.setAdapter(pagerAdapter);
        if (isFromSearch) {
            actionBar.setTitle(videoTitle);
            actionBar.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            searchActionBar.bindViewPager(viewPager);
            searchActionBar.setVisibility(View.VISIBLE);
            categoryActionBar.setVisibility(View.GONE);
        } else {
            actionBar.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            categoryActionBar.bindViewPager(viewPager);
            categoryActionBar.setVisibility(View.VISIBLE);
            searchActionBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListeners() {
        categoryActionBar.setCategotyActionBarListener(this);
        // Both bars report to this activity, but only the one matching the launch mode is visible
        // and bound to the pager.
        searchActionBar.setCategotyActionBarListener(this);
        actionBar.setCheersActionBarListener(new ActionBarClickListener(CategoryDetailActivity.this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void showFirstPage() {
        // Passing true makes ViewPager scroll to the page instead of jumping.
        viewPager.setCurrentItem(0, true);
    }

    @Override
    public void showSecondPage() {
        viewPager.setCurrentItem(1, true);
    }
}
