package app.launcher.contract;

import app.launcher.settings.AppSearchListener;

/**
 * The search popup that AppListFilter fills: a tap on a result hands that app to the popup.
 */
public interface AppBrowserView extends AppSearchListener.SearchResultListener {
}
