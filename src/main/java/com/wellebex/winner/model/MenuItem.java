package com.wellebex.winner.model;

/**
 * 菜单项 (底部栏, 交易菜单, 导航): 标题 (字符串资源 id 或文字), 图标资源 (type), 对应的页面编号 (group),
 * 子菜单, 以及高亮所属的页面编号.
 */
public class MenuItem {
	/** 标题字符串资源, title 为空时使用. */
	public int id;
	/** 标题文字, 优先于 id. */
	public String title;
	/** 图标资源. */
	public int type;
	private final String group;
	private final MenuItem[] children;
	private final String selectGroup;
	/**
	 * Items start enabled.
	 */
	private boolean enabled = true;
	private Object tag;

	public MenuItem(int id, int type, String group, MenuItem[] children, String selectGroup) {
		this.id = id;
		this.type = type;
		this.group = group;
		this.children = children;
		this.selectGroup = selectGroup;
	}

	public MenuItem(int id, int type, String group, MenuItem[] children) {
		this(id, type, group, children, null);
	}

	/** 带子菜单的项 (如买卖), 没有页面编号. */
	public MenuItem(int id, int type, MenuItem[] children, String selectGroup) {
		// These items have a null group, so there is no page to open directly.
		this(id, type, null, children, selectGroup);
	}

	public MenuItem(String title, int type, String group, MenuItem[] children, String selectGroup) {
		// id is 0 here, so the title must stay non-null for resolveTitle to work.
		this(0, type, group, children, selectGroup);
		this.title = title;
	}

	/** 行情子市场菜单项: tag 为市场类型代码. */
	public MenuItem(int id, String title, int type, Object tag) {
		this(id, type, null, null, null);
		this.title = title;
		this.tag = tag;
	}

	public int getId() {
		return id;
	}

	public Object getTag() {
		return tag;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getGroup() {
		return group;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** 显示的标题: 有文字时为文字, 否则为字符串资源 id 的文字. */
	public String resolveTitle(android.content.Context context) {
		// With a null title, id must be a valid string resource; 0 makes getString throw
		// Resources.NotFoundException.
		return title != null ? title : context.getString(id);
	}
}
