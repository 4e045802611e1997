/*
 * Holds one emulator configuration record as ten fields: id, name, emulation system, RetroArch
 * core and bits, package and activity names, row key, data type and emulation product. Every value
 * except the id is a string, so any numeric or flag meaning is left to the callers that read them.
 * Objects are built either with every field at once or empty and then filled by setters.
 */
package app.model;

public class EmulationInfo {
	private Long id;
	private String name;
	private String emulationSystem;
	private String retroArchCore;
	private String packageName;
	private String activityName;
	private String rowKey;
	private String dataType;
	private String retroArchBits;
	private String emulationProduct;

	/**
	 * All nine string parameters share one type, so two arguments swapped by a caller still
	 * compile and end up in the wrong fields.
	 */
	public EmulationInfo(Long id, String name, String emulationSystem, String retroArchCore, String packageName, String activityName, String rowKey, String dataType, String retroArchBits, String emulationProduct) {
		this.id = id;
		this.name = name;
		this.emulationSystem = emulationSystem;
		this.retroArchCore = retroArchCore;
		this.packageName = packageName;
		this.activityName = activityName;
		this.rowKey = rowKey;
		this.dataType = dataType;
		this.retroArchBits = retroArchBits;
		this.emulationProduct = emulationProduct;
	}

	public EmulationInfo(){}

	public String getActivityName() {
		return activityName;
	}

	public String getDataType() {
		return dataType;
	}

	public String getEmulationProduct() {
		return emulationProduct;
	}

	public String getEmulationSystem() {
		return emulationSystem;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getRetroArchBits() {
		return retroArchBits;
	}

	public String getRetroArchCore() {
		return retroArchCore;
	}

	public String getRowKey() {
		return rowKey;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setEmulationProduct(String emulationProduct) {
		this.emulationProduct = emulationProduct;
	}

	public void setEmulationSystem(String emulationSystem) {
		this.emulationSystem = emulationSystem;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setRetroArchBits(String retroArchBits) {
		this.retroArchBits = retroArchBits;
	}

	public void setRetroArchCore(String retroArchCore) {
		this.retroArchCore = retroArchCore;
	}

	public void setRowKey(String rowKey) { this.rowKey = rowKey; }

	@Override
	public String toString() {
		// Lists every field in declaration order with the string values in single quotes, so a
		// null field prints as 'null'; activityName appears under the key ActivityName.
		return "EmulationInfo{" +
				"id=" + id +
				", name='" + name + '\'' +
				", emulationSystem='" + emulationSystem + '\'' +
				", retroArchCore='" + retroArchCore + '\'' +
				", packageName='" + packageName + '\'' +
				", ActivityName='" + activityName + '\'' +
				", rowKey='" + rowKey + '\'' +
				", dataType='" + dataType + '\'' +
				", retroArchBits='" + retroArchBits + '\'' +
				", emulationProduct='" + emulationProduct + '\'' +
				'}';
	}
}
