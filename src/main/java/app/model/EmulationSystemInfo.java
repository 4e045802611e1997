/*
 * Holds one emulation system record: an id, a name, a category, a path and a URL, plus a default
 * emulator name. All fields start null with the no-argument constructor.
 */
package app.model;

public class EmulationSystemInfo {

	private Long id;
	private String name;
	private String category;
	private String  path;
	private String url;
	/**
	 * Name of the emulator that starts this system's games.
	 */
	private String defaultEmulation;

	/**
	 * defaultEmulation is not a constructor parameter; it stays null until setDefaultEmulation is
	 * called.
	 */
	public EmulationSystemInfo(Long id, String name, String category, String path, String url) {
		this.id = id;
		this.name = name;
		this.category = category;
		this.path = path;
		this.url = url;
	}

	public EmulationSystemInfo(){}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getCategory() {
		return category;
	}

	public String getPath() {
		return path;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDefaultEmulation() {
		return defaultEmulation;
	}

	public void setDefaultEmulation(String defaultEmulation) {
		this.defaultEmulation = defaultEmulation;
	}
}
