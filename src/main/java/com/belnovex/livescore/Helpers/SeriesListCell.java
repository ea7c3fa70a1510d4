package com.belnovex.livescore.Helpers;

/**
 * One row of a sectioned list. Series lists build (name, dates, series id, category) and put a
 * header's label in the title; stat lists build (title, format, series id, group, stat type) and
 * put a header's label in the category.
 */
public class SeriesListCell {

    private String title;
    private String subtitle;
    private String series_id;
    private String category;
    private String stat_type;
    private boolean isSectionHeader;

    public SeriesListCell(String title, String subtitle, String series_id, String category) {
        this.title = title;
        this.subtitle = subtitle;
        this.series_id = series_id;
        this.category = category;
    }

    public SeriesListCell(String title, String subtitle, String series_id, String category, String stat_type) {
        this(title, subtitle, series_id, category);
        this.stat_type = stat_type;
    }

    public String getTitle() {
        return title;
    }

    /** The series' dates, or the format of a stat cell. */
    public String getSubtitle() {
        return subtitle;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getCategory() {
        return category;
    }

    public String getStat_type() {
        return stat_type;
    }

    public void setToSectionHeader() {
        isSectionHeader = true;
    }

    public boolean isSectionHeader() {
        return isSectionHeader;
    }
}
