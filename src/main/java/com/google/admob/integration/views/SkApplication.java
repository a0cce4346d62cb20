package com.google.admob.integration.views;

/**
 * One entry of the other-apps list: read from assets/apps.xml by SkDataLoader and shown by
 * SkAppsListAdapter. image is the file name under assets/apps_pic/.
 */
public class SkApplication {

	private int id;
	private String name;
	private String description;
	private String packagename;
	private String image;

	public SkApplication() {
	}

	public SkApplication(int id, String name, String description, String packagename,
	        String image) {
		this.id = id;
		this.name = name;
		this.description = description;
		this.packagename = packagename;
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPackagename() {
		return packagename;
	}

	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
