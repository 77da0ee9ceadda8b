/*
 * Groups six OptionalValue slots for one item: title, subtitle, icon, badge, status and footer,
 * each set on its own. Each getter returns the stored reference, and every slot stays null until
 * its setter is called. The class does not implement Parcelable, so unlike OptionalValue it cannot
 * be written with writeParcelable.
 */
package app.model;

public class ItemRefs {
  private OptionalValue title;
  private OptionalValue subtitle;
  private OptionalValue icon;
  private OptionalValue badge;
  private OptionalValue status;
  private OptionalValue footer;

  public OptionalValue getIcon() {
    return icon;
  }

  public OptionalValue getFooter() {
    return footer;
  }

  public OptionalValue getTitle() {
    return title;
  }

  public OptionalValue getBadge() {
    return badge;
  }

  public OptionalValue getStatus() {
    return status;
  }

  public OptionalValue getSubtitle() {
    return subtitle;
  }

  public void setIcon(OptionalValue icon) {
    this.icon = icon;
  }

  public void setFooter(OptionalValue footer) {
    this.footer = footer;
  }

  public void setTitle(OptionalValue title) {
    this.title = title;
  }

  public void setBadge(OptionalValue badge) {
    this.badge = badge;
  }

  public void setStatus(OptionalValue status) {
    this.status = status;
  }

  public void setSubtitle(OptionalValue subtitle) {
    this.subtitle = subtitle;
  }
}
