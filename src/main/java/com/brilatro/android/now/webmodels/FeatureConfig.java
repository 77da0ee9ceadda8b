/*
 * Set of boolean feature switches in public fields, each false until assigned; the suppression
 * stops the IDE suggesting they be made final.
 */
package com.brilatro.android.now.webmodels;

@SuppressWarnings("CanBeFinal")
public class FeatureConfig {
    public boolean TaskID;
    public boolean calendarDropdownIcon;
    public boolean commandBar;
    public boolean comments;
    public boolean displayCreatedBy;
    public boolean print;
    public boolean worktypeFavourites;
    public boolean worktypeHeader;
    public boolean worktypeRecent;
    public boolean worktypeSearch;
}
