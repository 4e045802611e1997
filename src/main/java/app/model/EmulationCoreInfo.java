/*
 * Holds one emulation core record: an id, a display name, package and activity names, and a
 * category. Either all five fields are passed to the constructor, or an empty object is filled
 * through setters, and every field starts null.
 */
package app.model;

public class EmulationCoreInfo {
	private Long id;
	private String name;
	private String packageName;
	private String activityName;
	private String category;

	public EmulationCoreInfo(Long id, String name, String packageName, String activityName, String category) {
		this.id = id;
		this.name     = name;
		this.packageName = packageName;
		this.activityName = activityName;
		this.category = category;
	}

	public EmulationCoreInfo(){}

	public String getCategory() {
		return category;
	}

	public String getPackageName() {
		return packageName;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
}
