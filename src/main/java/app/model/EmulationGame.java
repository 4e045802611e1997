/*
 * Holds one game entry: id, title, subtitle, package and class names, and the system, ROM path and
 * image path. Every field is mutable through setters and may be null.
 */
package app.model;

public class EmulationGame {
	private Long id;
	private String title;
	private String subtitle;
	private String  packageName;
	private String className;
	/**
	 * The emulation system, the ROM file and the cached cover of the game.
	 */
	private String system;
	private String romPath;
	private String imagePath;

	/**
	 * Fills only the first five fields; system, romPath and imagePath stay null until their
	 * setters are called.
	 */
	public EmulationGame(Long id, String title, String subtitle, String packageName, String className) {
		this.id = id;
		this.title = title;
		this.subtitle = subtitle;
		this.packageName = packageName;
		this.className = className;
	}

	public EmulationGame(){}

	public String getSubtitle() {
		return subtitle;
	}

	public String getClassName() {
		return className;
	}

	public Long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}


	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getRomPath() {
		return romPath;
	}

	public void setRomPath(String romPath) {
		this.romPath = romPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
