/*
 * Holds one launcher entry: its stored id, type, label, package, grid position, color and
 * uninstall flag, plus icons, an icon resource and a category, which are set only through setters.
 * The full constructor fills the stored fields. The no-argument one leaves id, label, package and
 * category null, position at -1 and color at Integer.MAX_VALUE.
 */
package app.model;

import android.graphics.drawable.Drawable;

public class AppInfo {
	private int  appType;
	/**
	 * A boxed Long, so an object built without arguments has a null id rather than 0.
	 */
	private Long id;

	/**
	 * This starting value is kept only by the no-argument constructor; the full constructor always
	 * overwrites it.
	 */
	private int color = Integer.MAX_VALUE;
	private Drawable icon;
	private Drawable bannerIcon;
	/**
	 * Starts at -1 for objects made with the no-argument constructor, until setPosition is called.
	 */
	private int position = -1;
	private boolean isUninstall;
	private String label;
	private String packageName;
	/**
	 * Kept from the stored record when the grid reloads, with the category and the order.
	 */
	private int iconRes;
	private String category;

	public AppInfo(Long id, int appType, String label, int color, int position, String packageName, boolean isUninstall) {
		this.id = id;
		this.appType = appType;
		this.label = label;
		this.color = color;
		this.position = position;
		this.packageName = packageName;
		this.isUninstall = isUninstall;
	}

	public AppInfo(){}

	public int getAppType() {
		return this.appType;
	}

	public Drawable getBannerIcon() {
		return bannerIcon;
	}

	public int getColor() {
		return color;
	}

	public Drawable getIcon() {
		return icon;
	}

	public Long getId() {
		return id;
	}

	public boolean isUninstall() {
		return isUninstall;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}
	public int getPosition() {
		return position;
	}
	public void setAppType(int appType) {
		this.appType = appType;
	}

	public void setBannerIcon(Drawable bannerIcon) {
		this.bannerIcon = bannerIcon;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setUninstall(boolean uninstall) {
		isUninstall = uninstall;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public String toString() {
		// The text is labeled AppsItemInfo and leaves out iconRes and category, so those two
		// fields never appear in this string.
		return "AppsItemInfo{" +
				"icon=" + icon +
				", bannerIcon=" + bannerIcon +
				", id=" + id +
				", appType=" + appType +
				", label='" + label + '\'' +
				", color=" + color +
				", position=" + position +
				", packageName='" + packageName + '\'' +
				", isUninstall=" + isUninstall +
				'}';
	}

	public int getIconRes() {
		return iconRes;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
