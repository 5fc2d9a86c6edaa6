/*
 * Factory used by SmoothRefreshLayout.ensureViews, which adds each returned view as a child only
 * when that side has none.
 */
package com.ralnero.cheers.view.srl;

import com.ralnero.cheers.view.srl.extra.IRefreshView;
import com.ralnero.cheers.view.srl.indicator.IIndicator;

/**
 * 为没有在布局里放Header/Footer的SmoothRefreshLayout创建默认的Header和Footer
 */
public interface IRefreshViewCreator {

    IRefreshView<IIndicator> createHeader(SmoothRefreshLayout parent);

    IRefreshView<IIndicator> createFooter(SmoothRefreshLayout parent);
}
