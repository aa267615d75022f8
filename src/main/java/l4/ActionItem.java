package l4;

import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionMenu: the id its listener gets, the title shown and an optional icon.
 */
public class ActionItem {
    public int actionId;
    public String title;
    public Drawable icon;

    public ActionItem(int actionId, String title) {
        this(actionId, title, null);
    }

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
